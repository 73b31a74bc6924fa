/*
 * Lists the groups the current user has joined in a pull-to-refresh list and keeps that list in
 * step with group events. After the views are bound, init creates a page state starting at page 1,
 * and refresh installs a new adapter and calls GroupApi.loadMyGroups. onSessionLoaded handles a
 * loaded page by showing its groups and advancing the page, and onLoadFailed handles a failure.
 * EventBus events, registered in onCreate, edit or remove entries in session's list in place and
 * notify the adapter, and a created group triggers a full reload.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.domain.Group;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.model.GroupCreatedEvent;
import com.velnero.xl.model.GroupDissolvedEvent;
import com.velnero.xl.model.GroupEditedEvent;
import com.velnero.xl.model.GroupQuitEvent;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.GroupCardView;
import com.velnero.xl.ui.view.GroupCardViewImpl;
import com.velnero.xl.ui.view.MyActionBar;

import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_my_goups)
public class MyGroupListActivity extends BaseActivity {

    @ViewById
    PullToRefreshListView listView;
    @ViewById
    TextView errorInfo;
    @ViewById
    View loadingView;
    @ViewById
    MyActionBar actionBar;

    /**
     * Stays null until init runs; a null result in onSessionLoaded keeps the current one.
     */
    PageState<Group> session;

    /**
     * Replaced on each setupList call, so the event handlers notify the adapter most recently set
     * on the list.
     */
    private ItemListAdapter<Group> adapter;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    /**
     * Called on every refresh; it resets the mode to BOTH and installs a new adapter, dropping the
     * rows the old one showed.
     */
    public void setupList() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MyGroupRefreshListener(this));
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }


    /**
     * The given state is reset before it is loaded again; the event handler passes the field.
     */
    protected void reloadSession(PageState<Group> session) {
        session.reset();
        loadGroups(session);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        // The onEventMainThread handlers receive events only while registered, which lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's group id is compared with each group's id. Only the first matching group is
     * removed, and the adapter is told once.
     */
    public void onEventMainThread(GroupQuitEvent event) {
        if (session != null && session.getItems() != null && !session.getItems().isEmpty()) {
            // Removal goes through the iterator, which lets the list change while it is walked;
            // removing through the list inside this loop would throw for java.util lists such as
            // ArrayList.
            for (Iterator<Group> iterator = session.getItems().iterator(); iterator.hasNext(); ) {
                Group elegant = iterator.next();
                if (elegant.getId() == event.getGroupId()) {
                    iterator.remove();
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Copies title, desc, introduce and author onto the first matching group in place; other
     * fields are kept. event.getGroup() must be non-null.
     */
    public void onEventMainThread(GroupEditedEvent event) {
        if (session != null && session.getItems() != null && !session.getItems().isEmpty()) {
            Group group = event.getGroup();
            // The matching group is edited in place, so its row keeps its position before the
            // adapter redraws.
            for (Group elegant : session.getItems()) {
                if (elegant.getId() == group.getId()) {
                    elegant.setTitle(group.getTitle());
                    elegant.setDesc(group.getDesc());
                    elegant.setIntroduce(group.getIntroduce());
                    elegant.setAuthor(group.getAuthor());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * The event's group id is matched against each group's id. The first match is removed, as with
     * GroupQuitEvent.
     */
    public void onEventMainThread(GroupDissolvedEvent event) {
        if (session != null && session.getItems() != null && !session.getItems().isEmpty()) {
            for (Iterator<Group> iterator = session.getItems().iterator(); iterator.hasNext(); ) {
                Group elegant = iterator.next();
                if (elegant.getId() == event.getGroupId()) {
                    iterator.remove();
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Skipped until listView is bound; by then init has also created session, so reloadSession is
     * not handed null here.
     */
    public void onEventMainThread(GroupCreatedEvent event) {
        if (listView != null) {
            reloadSession(session);
        }
    }

    @AfterViews
    void init() {
        applyActionBarMode();
        // The first request asks for page 1; onSessionLoaded advances the page after each success.
        session = new PageState<Group>();
        session.setPage(1);

        // 10 dp converted to pixels and truncated: a density of 2.0 gives 20 px, and 1.5 gives 15
        // px.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        listView.getRefreshableView().setDividerHeight(dividerHeight);

        refresh();
    }

    public void refresh() {
        // The loading view stays visible until onSessionLoaded or onLoadFailed hides it.
        loadingView.setVisibility(View.VISIBLE);
        setupList();
        loadGroups(session);
    }

    public void onSessionLoaded(PageState<Group> session) {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();

        // A loaded session replaces the field. A null result keeps it and shows errorInfo with no
        // icon.
        if (session == null) {
            errorInfo.setVisibility(View.VISIBLE);
            errorInfo.setCompoundDrawables(null, null, null, null);
            errorInfo.setCompoundDrawablePadding(0);
        } else {
            this.session = session;
            errorInfo.setVisibility(View.GONE);
            showGroups(session.getItems());
            // After the first successful load the page goes from 1 to 2, so a later failure no
            // longer shows the retry message in onLoadFailed.
            session.setPage(session.getPage() + 1);
        }

    }


    public void onLoadFailed(int code, String error) {
        loadingView.setVisibility(View.GONE);
        // The retry text appears only while no page has loaded yet; a failure on a later page just
        // ends the refresh and keeps the rows shown. session must be non-null, which holds once
        // init has run.
        if (session.getPage() == 1) {
            errorInfo.setVisibility(View.VISIBLE);
            errorInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            errorInfo.setCompoundDrawablePadding(0);
            errorInfo.setText("加载失败！点击重新加载");
            // Tapping the message runs refresh, which shows the loading view, reinstalls the
            // adapter and loads the current page again.
            errorInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        listView.onRefreshComplete();
    }

    @android.support.annotation.DrawableRes
    protected int getEmptyIconRes() {
        return R.drawable.ic_default_avatar;
    }

    public void showEmpty() {
        errorInfo.setVisibility(View.VISIBLE);
        errorInfo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getEmptyIconRes()), null, null);
        errorInfo.setText(getEmptyText());
        errorInfo.setOnClickListener(null);
        // With nothing to page through, only pull-down refresh stays enabled.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void showGroups(List<Group> elegants) {
        if (elegants == null || elegants.isEmpty()) {
            showEmpty();
        } else {
            errorInfo.setVisibility(View.GONE);
            // Pull-up for the next page is offered only while session reports more pages; this
            // reads the field, which onSessionLoaded updates before calling here.
            listView.setMode(session.isLast() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            adapter.setItems(elegants);
        }
    }

    public void loadGroups(PageState<Group> session) {
        // Any earlier error or empty message is hidden before the request starts.
        errorInfo.setVisibility(View.GONE);
        GroupApi.loadMyGroups(session, new MyGroupLoadListener(this), new MyGroupErrorListener(this, this));
    }

    protected ItemListAdapter<Group> createAdapter() {
        return new GroupListAdapter(this);
    }

    public String getEmptyText() {
        return "还没加入群组";
    }

    class GroupListAdapter
            extends ItemListAdapter<Group> {

        final MyGroupListActivity activity = MyGroupListActivity.this;

        View.OnClickListener itemClickListener;

        public GroupListAdapter(Context context) {
            super(context);
            // One listener instance is shared by every row this adapter builds.
            this.itemClickListener = new MyGroupItemClickListener(this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupCardView view;

            // A recycled row can be cast to GroupCardView because new rows are always built with
            // GroupCardViewImpl.build.
            if (convertView == null) {
                view = GroupCardViewImpl.build(MyGroupListActivity.this);
            } else {
                view = (GroupCardView) convertView;
            }

            Group group = getItem(position);
            view.setGroup(group);
            view.setOnClickListener(itemClickListener);

            return view;
        }
    }

}
