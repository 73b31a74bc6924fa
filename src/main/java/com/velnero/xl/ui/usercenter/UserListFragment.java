/*
 * Shows one user's follow list or fan list as a paged list. Each data-source change fetches a page
 * through UserApi.fetchFollowList, and UserListResponseListener and UserListErrorListener deliver
 * the result back. The inner UserListAdapter draws the rows, and its follow toggle goes through
 * FollowClickListener. The fragment also subscribes to EventBus, so FollowChangedEvent posts,
 * including those from its own toggles, update, trim or reload the list.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.model.FollowChangedEvent;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.Icon2LineView;
import com.velnero.xl.ui.view.Icon2LineView_;

import java.util.List;

public class UserListFragment extends BaseListFragment<User> {

    int userId;
    int type;

    /**
     * Stores the id under "ownId" and the type under "type", the keys onCreate reads back; a
     * fragment built without these arguments has getArguments() null and fails in onCreate.
     */
    public static UserListFragment newInstance(int userId, int type) {
        UserListFragment notesListFragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt("ownId", userId);
        args.putInt("type", type);
        notesListFragment.setArguments(args);
        return notesListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getInt("ownId");
        type = getArguments().getInt("type");
        // Paired with the unregister(this) call in onDestroy. Keep both calls in step.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    // Keeps the list in step with follow changes made elsewhere
    public void onEventMainThread(FollowChangedEvent event) {
        // event.getUserId() carries the user id, as FollowResponseListener builds it. Only that
        // user's follow flag changes.
        if (FollowActivity.TYPE_FANS == type) {
            // Fan list: the first user with a matching id gets the new follow state, and the list
            // is redrawn.
            List<User> list = adapter.getItems();
            for (User user : list) {
                if (user.getId() == event.getUserId()) {
                    user.setVerified(event.isFollowing());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            // For any other type, the list changes only when it belongs to the current user;
            // another user's list is left as it is.
            if (userId == PrefsHelper.UserPrefs.getUserId()) {
                if (!event.isFollowing()) {
                    List<User> list = adapter.getItems();
                    for (User user : list) {
                        if (user.getId() == event.getUserId()) {
                            // The break right after remove ends the loop, so the for-each iterator
                            // is never advanced over the modified list, which would throw
                            // ConcurrentModificationException for standard lists.
                            list.remove(user);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (event.isFollowing()) {
                    List<User> list = adapter.getItems();
                    boolean contains = false;
                    for (User user : list) {
                        if (user.getId() == event.getUserId()) {
                            contains = true;
                            break;
                        }
                    }
                    // A newly followed user who is missing from the list triggers a reload from
                    // the first page, because the event carries only the id and not the data
                    // needed to draw a row; a user already present is left alone.
                    if (!contains) {
                        dataSource.reset();
                        refreshView();
                    }
                }
            }
        }
    }


    @Override
    public void onDataSourceChanged(PageState<User> dataSource) {
        // Called with the paging state each time it changes; the request uses this fragment's
        // userId and type, and the listeners hand the page or the error back to this fragment.
        UserApi.fetchFollowList(userId, type, dataSource, new UserListResponseListener(this), new UserListErrorListener(this, getActivity()));
    }

    @Override
    protected ItemListAdapter<User> createAdapter() {
        return new UserListAdapter(getActivity());
    }

    @Override
    public String getEmptyText() {
        // Only TYPE_FOLLOW gets the no-follows text; every other type gets the no-fans text.
        return type == FollowActivity.TYPE_FOLLOW ? "还没有关注过别人" : "还没有粉丝";
    }

    @Override
    public void onItemClicked(User user) {
        // A null item is ignored; otherwise the tapped user's profile opens with their id.
        if (user != null) {
            UserProfileActivity_.intent(getActivity()).withId(user.getId()).start();
        }
    }


    /**
     * Row adapter; its fragment field and refreshItem let the follow listeners reach the fragment
     * and redraw a single row.
     */
    class UserListAdapter extends ItemListAdapter<User> {

        // Outer fragment, used by the follow click callbacks
        final UserListFragment fragment = UserListFragment.this;

        /**
         * One listener serves every row; bindClickListener receives the row position, which
         * FollowClickListener reads back from the view tag.
         */
        View.OnClickListener clickListener = new FollowClickListener(this);

        public UserListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Icon2LineView view;
            // A recycled row is cast to Icon2LineView, so every view this list hands back as
            // convertView must be of that type.
            if (convertView == null) {
                view = Icon2LineView_.build(UserListFragment.this.getActivity());
            } else {
                view = (Icon2LineView) convertView;
            }
            User user = getItem(position);
            view.setName(user.getNickName());
            view.setIntroduce(user.getSign());
            view.setAvatar(user.getAvatar());
            // The toggle shows the user's isVerified() flag, the same flag that
            // FollowClickListener inverts and FollowResponseListener sets.
            view.setLike(user.isVerified());

            view.bindClickListener(position, clickListener);

            return view;
        }

        public void refreshItem(int position) {
            ListView listView = UserListFragment.this.listView.getRefreshableView();
            // Converts the adapter position to a child index. For example, with first visible
            // position 5 and 1 header the offset is 4, so adapter position 7 maps to child 3.
            int firstVisiblePosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
            View targetView = listView.getChildAt(position - firstVisiblePosition);
            // Rebinds the row in place by passing the on-screen child as convertView; if the row
            // is off screen, getChildAt returns null and getView builds a new, detached view, so
            // nothing visible changes.
            UserListFragment.this.adapter.getView(position, targetView, listView);
        }

    }

}
