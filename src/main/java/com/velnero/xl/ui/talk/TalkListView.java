/*
 * Shows a paged, pull-to-refresh list of talks under two tabs, 0 and 1, each with its own
 * PageState. setupView builds both sessions, installs the adapter and refresh listener and loads
 * tab 0's first page. After that, tab changes, pulls and events go through loadPage, which marks
 * the session busy and sends a TalkApi request, and onPageLoaded or onPageFailed clears the mark.
 * Tab 1 needs a location, which TalkLocationCallback stores once it arrives. While attached to a
 * window, the view takes EventBus events that reset the sessions or drop a deleted talk.
 */
package com.velnero.xl.ui.talk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.event.RefreshTalksEvent;
import com.velnero.xl.event.TalkDeletedEvent;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.comm.TabSelector;
import com.velnero.xl.utils.LocationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_talk_list)
public class TalkListView extends FrameLayout {
    public static final int TAB_LATEST = 0;

    public static final int TAB_NEARBY = 1;

    @ViewById
    TabSelector tabSelector;

    @ViewById
    PullToRefreshListView listView;

    @Bean
    LocationHelper locationHelper;

    /**
     * Paging state per tab; isInitialized serves as a request-in-flight flag, set by loadPage and
     * cleared when the page loads or fails.
     */
    PageState<Talk> latestSession;

    PageState<Talk> nearbySession;

    /**
     * Index of the visible tab, set by TalkTabListener; it starts at 0.
     */
    int currentTab;

    private TalkListAdapter adapter;

    /**
     * Null until the location callback fires; while it is null, tab 1's pages are not requested.
     */
    GeoLocation location;

    public TalkListView(Context context) {
        super(context);
    }

    /**
     * Only starts a request; the callback stores the result and loads no page itself.
     */
    @AfterInject
    void loadLocation() {
        locationHelper.requestLocation(new TalkLocationCallback(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering events to a view that has left the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    public void onEventMainThread(RefreshTalksEvent event) {
        // Both sessions are replaced, then reload replaces the current tab's session again and
        // loads it, so the other tab also starts from a fresh session.
        latestSession = new PageState(TAB_LATEST);
        nearbySession = new PageState(TAB_NEARBY);
        reload();
    }

    public void onEventMainThread(TalkDeletedEvent event) {
        removeTalkById(latestSession.getItems(), event.getCode());
        removeTalkById(nearbySession.getItems(), event.getCode());
    }

    /**
     * Removes only the first talk with a matching id, then refreshes the adapter; a null list is
     * ignored.
     */
    private void removeTalkById(List<Talk> talks, int id) {
        if (talks == null) return;
        Iterator<Talk> iter = talks.iterator();
        while (iter.hasNext()) {
            Talk talk = iter.next();
            if (talk.getId() == id) {
                iter.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @AfterViews
    void setupView() {
        latestSession = new PageState(TAB_LATEST);
        nearbySession = new PageState(TAB_NEARBY);
        // The sessions must exist, and listView and tabSelector must be bound, before this runs,
        // since initList and the lines below use them.
        initList();
        Drawable dayDrawable = getResources().getDrawable(R.drawable.bg_card_shadow_day);
        Drawable bg = dayDrawable;
        // 1 is the night color mode
        if (PrefsHelper.DevicePrefs.getColorMode() == 1) {
            bg = getResources().getDrawable(R.drawable.bg_card_shadow_night);
        }
        tabSelector.setBackgroundDrawable(bg);
        String[] tabs = new String[]{"最新", "附近"};
        tabSelector.setData(tabs);
        tabSelector.setTabSelectorListener(new TalkTabListener(this));
        listView.setRefreshing();
        loadPage(latestSession);
    }

    boolean isListEmpty(List<Talk> talks) {
        return (talks == null || talks.isEmpty());
    }

    void updateList(PageState<Talk> session) {
        // A session still marked initialized has a request running, so the spinner stays on;
        // otherwise the refresh ends.
        if (session.isInitialized()) {
            listView.setRefreshing();
        } else {
            listView.onRefreshComplete();
        }
        // Pull-up paging is offered only while the session is not on its last page; after that
        // only pull-down reload remains.
        if (!session.isLast()) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        adapter.setItems(session.getItems());
    }

    private void initList() {
        resetRefresh();
        adapter = new TalkListAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new TalkRefreshListener(this));
    }

    final void reload() {
        // The adapter is emptied at once so old items disappear while the fresh first page loads.
        adapter.setItems((List) new ArrayList());
        if (currentTab == 0) {
            latestSession = new PageState(TAB_LATEST);
            loadPage(latestSession);
        } else {
            nearbySession = new PageState(TAB_NEARBY);
            loadPage(nearbySession);
        }
    }

    final void loadPage(PageState<Talk> session) {
        // A session already marked has a request pending, so further calls, for example from
        // repeated pulls, do nothing until it finishes.
        if (!session.isInitialized()) {
            // Offset 1 with no location shows a non-cancelable retry dialog instead of a request,
            // and the session is not marked busy.
            if (session.getOffset() == 1 && location == null) {
                (new AlertDialog.Builder(getContext()))
                        .setTitle("获取位置信息失败，请重新获取")
                        .setPositiveButton("获取", new RetryLocationClickListener(this))
                        .setCancelable(false)
                        .show();
            } else {
                session.setInitialized(true);
                TalkApi.loadTalkList(session, location,
                        new TalkPageResponseListener(this),
                        new TalkPageErrorListener(this, getContext(), session));
            }
        }
    }

    final void onPageLoaded(PageState<Talk> session) {
        // The page number advances only on success, so after a failure the next loadPage asks for
        // the same page again.
        session.setInitialized(false);
        session.setPage(session.getPage() + 1);
        // A reply for a tab the user has left updates its session but not the list; a tab-1 page
        // arriving while currentTab is 0 stays stored until tab 1 is shown.
        if (session.getOffset() == currentTab) {
            updateList(session);
        }
    }

    final void onPageFailed(PageState<Talk> session) {
        session.setInitialized(false);
        listView.onRefreshComplete();
    }

    private void resetRefresh() {
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Each bound card gets a new TalkItemClickListener for its current position on every getView
     * call.
     */
    class TalkListAdapter extends ItemListAdapter<Talk> {
        final TalkListView talkListView = TalkListView.this;

        public TalkListAdapter() {
            super(TalkListView.this.getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TalkCardView card = (TalkCardView) convertView;
            // Recycled cards are reused; a new card is built only when convertView is null.
            if (convertView == null) {
                card = TalkCardView_.build(TalkListView.this.getContext());
            }
            card.setTalk(getItem(position));
            card.setOnClickListener(new TalkItemClickListener(this, position));
            return card;
        }
    }
}
