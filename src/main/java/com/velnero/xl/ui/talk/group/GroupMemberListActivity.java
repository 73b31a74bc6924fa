/*
 * Shows the members of one group. The activity takes the group id and name from its launch extras,
 * titles its action bar with the name, and places a MemberListFragment in its container. The
 * fragment reaches back into the host for the group id when loading and for the adapter, so it
 * only works inside a GroupMemberListActivity. Members are fetched by GroupApi.loadMembers into a
 * CurrentUserState and shown as Icon2LineView rows; tapping a row opens that user's profile, and a
 * non-selectable header row holds the group owner.
 */
package com.velnero.xl.ui.talk.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnero.xl.R;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.CurrentUserState;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.usercenter.UserProfileActivity_;
import com.velnero.xl.ui.view.Icon2LineView;
import com.velnero.xl.ui.view.Icon2LineView_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_container)
public class GroupMemberListActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;

    /**
     * Set from the launch extras before the views are bound; the fragment reads it at the moment
     * each member load starts.
     */
    @Extra
    int groupId;


    @Extra
    String groupName;


    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    /**
     * The title is applied after the base mode; groupName stays null if the launch carried no
     * name.
     */
    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle(groupName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs once actionBar is bound, which applyActionBarMode needs because it calls setTitle on
     * it.
     */
    @AfterViews
    void showMemberFragment() {
        applyActionBarMode();
        // A new fragment is created on each call and replaces whatever the container held.
        replaceFragment(R.id.container, new MemberListFragment());
    }

    public static class MemberListFragment extends BaseListFragment<User> {

        private Icon2LineView ownerHeaderView;

        @Override
        @android.support.annotation.NonNull
        protected PageState<User> createDataSource() {
            return new CurrentUserState();
        }

        @Override
        public void initList() {
            super.initList();
            setPullEnabled(false);
            setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);

            listView.setBackgroundColor(UiUtils.getCardBackgroundColor());
            listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_h_day));
            // Half a pixel per density unit, truncated and kept at one pixel or more: density 1.5
            // gives 0.75, truncated to 0 and raised to 1; density 4 gives 2.
            listView.getRefreshableView().setDividerHeight(Math.max(1, (int) (0.5F * getResources().getDisplayMetrics().density)));

            View view = getActivity().getLayoutInflater().inflate(R.layout.v_group_member_header, null, false);
            // Kept so bindOwnerHeader can fill it later, which means bindOwnerHeader must not run
            // before initList.
            ownerHeaderView = (Icon2LineView) view.findViewById(R.id.icon2Line);
            // 添加一个群主的显示
            listView.getRefreshableView().addHeaderView(view, null, false);
            // 去除头部带的 的分割符
            listView.getRefreshableView().setHeaderDividersEnabled(false);
        }

        @Override
        public void onDataSourceChanged(PageState<User> dataSource) {
            // Needs the fragment attached to a GroupMemberListActivity; the load and error
            // listeners are both handed this fragment.
            GroupApi.loadMembers(((GroupMemberListActivity) getActivity()).groupId, (CurrentUserState) dataSource, new MemberListLoadListener(this), new MemberListErrorListener(this, getActivity()));
        }

        /**
         * owner must be non-null; its nickname follows a fixed owner label, and tapping the header
         * passes the owner to MemberClickListener.
         */
        void bindOwnerHeader(User owner) {
            ownerHeaderView.setName("群主：" + owner.getNickName());
            ownerHeaderView.setAvatar(owner.getAvatar());
            ownerHeaderView.setIntroduce(owner.getSign());
            ownerHeaderView.setOnClickListener(new MemberClickListener(this, owner));
        }

        @Override
        protected ItemListAdapter<User> createAdapter() {
            // MemberListAdapter is an inner class of the activity, so it has to be created through
            // the host activity instance.
            return ((GroupMemberListActivity) getActivity()).new MemberListAdapter();
        }

        @Override
        public String getEmptyText() {
            return "没有群成员";
        }

        @Override
        public void onItemClicked(User item) {
            // Null items are skipped instead of opening a profile.
            if (item != null) {
                UserProfileActivity_.intent(getActivity()).withId(item.getId()).start();
            }
        }
    }

    class MemberListAdapter extends ItemListAdapter<User> {

        public MemberListAdapter() {
            super(GroupMemberListActivity.this);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Icon2LineView view;
            // A recycled row can be cast to Icon2LineView because every row this adapter creates
            // is one; getItem must return a non-null member.
            if (convertView == null) {
                view = Icon2LineView_.build(GroupMemberListActivity.this);
            } else {
                view = (Icon2LineView) convertView;
            }

            User member = getItem(position);
            view.setAvatar(member.getAvatar());
            view.setName(member.getNickName());
            view.setIntroduce(member.getSign());
            return view;
        }
    }
}
