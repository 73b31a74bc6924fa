/*
 * Shows a paged, pull-to-refresh list of groups and keeps it in step with group events. initViews
 * runs once the views are bound; it creates the PageState and calls refresh, which builds the
 * adapter and fetches. GroupApi answers either through GroupListLoadListener into showPage or
 * through GroupListErrorListener into showError. groupPage is the one paging state shared with
 * GroupListRefreshListener, and showPage replaces it with each response. While the view is
 * attached to a window it is registered on the default EventBus, and its onEventMainThread
 * handlers patch the loaded items in place.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.velnero.xl.model.GroupJoinedEvent;
import com.velnero.xl.model.GroupQuitEvent;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.GroupCardView;
import com.velnero.xl.ui.view.GroupCardViewImpl;
import com.velnero.xl.utils.UiUtils;

import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.f_page_list)
public class GroupListView extends FrameLayout {

    @ViewById
    PullToRefreshListView listView;

    @ViewById
    TextView emptyText;

    @ViewById
    View loadingView;

    /**
     * Current paging state. It is null until initViews runs, which is why every event handler
     * checks it first.
     */
    PageState<Group> groupPage;

    private ItemListAdapter<Group> adapter;

    public GroupListView(Context context) {
        super(context);
    }

    public void setupList() {
        // 60 dp converted to pixels by hand and truncated: a density of 1.5 gives 90 px, and 2.75
        // gives 165 px.
        int bottomPadding = (int) (getResources().getDisplayMetrics().density * 60f);
        UiUtils.setBottomMargin(listView, bottomPadding);
        // BOTH enables pull-down reload and pull-up load-more; displayGroups and showEmpty narrow
        // it later.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new GroupListRefreshListener(this));
        // refresh calls setupList each time, so every refresh installs a new adapter and a new
        // refresh listener.
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Restarts paging. reset runs on the same PageState before the fetch, so the request is built
     * from the reset values.
     */
    protected void loadPage(PageState<Group> page) {
        page.reset();
        fetchPage(page);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is tied to attachment so the handlers below run only while the view is on
        // screen. Unregistering on detach keeps the bus from holding on to a detached view.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Each handler returns early when nothing is loaded, so an event that arrives before the first
     * page is ignored.
     */
    public void onEventMainThread(GroupJoinedEvent event) {
        if (groupPage == null || groupPage.getItems() == null || groupPage.getItems().isEmpty()) return;
        for (Group group : groupPage.getItems()) {
            // Marks the group whose id equals getGroupId() as pinned. Only the first match changes.
            if (group.getId() == event.getGroupId()) {
                group.setPinned(true);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void onEventMainThread(GroupQuitEvent event) {
        if (groupPage == null || groupPage.getItems() == null || groupPage.getItems().isEmpty()) return;
        for (Group group : groupPage.getItems()) {
            // Clears pinned on the first group whose id equals getGroupId().
            if (group.getId() == event.getGroupId()) {
                group.setPinned(false);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    // Copies the edited fields onto the matching group in the list
    public void onEventMainThread(GroupEditedEvent event) {
        if (groupPage == null || groupPage.getItems() == null || groupPage.getItems().isEmpty()) return;
        Group temp = event.getGroup();
        for (Group group : groupPage.getItems()) {
            if (group.getId() == temp.getId()) {
                // Only title, desc, introduce and author are copied; pinned, checked and total on
                // the listed group stay as they were.
                group.setTitle(temp.getTitle());
                group.setDesc(temp.getDesc());
                group.setIntroduce(temp.getIntroduce());
                group.setAuthor(temp.getAuthor());
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    // Removes the matching group from the list
    public void onEventMainThread(GroupDissolvedEvent event) {
        if (groupPage == null || groupPage.getItems() == null || groupPage.getItems().isEmpty()) return;
        // Removing through the iterator lets the list change during the loop without a
        // ConcurrentModificationException.
        Iterator<Group> iterator = groupPage.getItems().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == event.getGroupId()) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Any GroupCreatedEvent reloads from the first page, but only once the views are bound.
     */
    public void onEventMainThread(GroupCreatedEvent event) {
        // listView and groupPage are assigned together during view binding, so a non-null listView
        // also means loadPage gets a non-null groupPage.
        if (listView != null) {
            loadPage(groupPage);
        }
    }

    @AfterViews
    void initViews() {
        // Paging starts at 1, and showError relies on this value to tell a first-load failure from
        // a load-more failure.
        groupPage = new PageState<>();
        groupPage.setPage(1);
        float dp = 10;
        // 10 dp in pixels, truncated from the float that applyDimension returns; at a density of
        // 2.0 this is 20 px.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
        listView.getRefreshableView().setDividerHeight(dividerHeight);

        refresh();
    }

    public void refresh() {
        // The loading view stays visible until showPage or showError hides it.
        loadingView.setVisibility(View.VISIBLE);
        setupList();
        fetchPage(groupPage);
    }

    public void showPage(PageState<Group> page) {
        // Both outcomes end the loading and pull states first, so a null page still stops the pull
        // animation.
        listView.setVisibility(VISIBLE);
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        // A null page shows emptyText without an icon or padding, keeps whatever text it already
        // had, and leaves groupPage unchanged.
        if (page == null) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setCompoundDrawables(null, null, null, null);
            emptyText.setCompoundDrawablePadding(0);
        } else {
            // The response becomes the new shared state, so later pull gestures and bus events act
            // on it.
            groupPage = page;
            emptyText.setVisibility(View.GONE);
            displayGroups(page.getItems());
            // The next load requests the following page
            page.setPage(page.getPage() + 1);
        }
    }

    public void showError(int type, String message) {
        loadingView.setVisibility(View.GONE);
        // Page 1 means showPage has not yet advanced the state since initViews, so the empty text
        // becomes a tap target that reruns refresh. A failure after that only stops the refresh
        // animation.
        if (groupPage.getPage() == 1) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            emptyText.setCompoundDrawablePadding(0);
            emptyText.setText("加载失败！点击重新加载");
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        listView.onRefreshComplete();
    }

    @DrawableRes
    protected int getEmptyIcon() {
        return R.drawable.ic_default_avatar;
    }

    public void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        // Unlike the error path, the icon comes from getEmptyIcon with its intrinsic bounds, and
        // clearing the click listener stops a retry tap set earlier by showError from firing.
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getEmptyIcon()), null, null);
        emptyText.setText(getEmptyText());
        emptyText.setOnClickListener(null);
        // With no items, only pull-down reload stays enabled.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void displayGroups(List<Group> groups) {
        if (groups == null || groups.isEmpty()) {
            showEmpty();
        } else {
            emptyText.setVisibility(View.GONE);
            // isLast is read from groupPage, which showPage has already replaced with the response
            // before calling here; a last page allows pull-down only, and any other page allows
            // both directions.
            listView.setMode(groupPage.isLast() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            adapter.setItems(groups);
        }
    }

    public void fetchPage(PageState<Group> page) {
        // The empty text is hidden before each request. A new pair of listeners is created on
        // every call, and both report back to this view.
        emptyText.setVisibility(View.GONE);
        GroupApi.loadGroupList(page, new GroupListLoadListener(this), new GroupListErrorListener(this, getContext()));
    }

    /**
     * Overridable hook used by setupList; the default adapter renders GroupCardViews.
     */
    protected ItemListAdapter<Group> createAdapter() {
        return new GroupListAdapter(getContext());
    }

    public String getEmptyText() {
        return "没找到群组";
    }

    /**
     * Renders each Group as a GroupCardView. One click listener instance is shared by all rows and
     * reads the group back from the clicked card.
     */
    class GroupListAdapter extends ItemListAdapter<Group> {

        /**
         * Exposed so GroupItemClickListener can reach the outer view's Context.
         */
        final GroupListView groupListView = GroupListView.this;

        View.OnClickListener itemClickListener = new GroupItemClickListener(this);

        public GroupListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupCardView groupView;
            // A recycled row is reused when given; convertView is cast to GroupCardView because
            // this adapter only creates that kind of row.
            if (convertView == null) {
                groupView = GroupCardViewImpl.build(GroupListView.this.getContext());
            } else {
                groupView = (GroupCardView) convertView;
            }
            groupView.setGroup(getItem(position));
            groupView.setOnClickListener(itemClickListener);
            return groupView;
        }
    }
}
