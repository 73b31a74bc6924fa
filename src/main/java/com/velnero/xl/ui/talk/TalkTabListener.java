/*
 * Reacts to a tab change on the list's selector by showing that tab's stored items and fetching a
 * page only when it has none.
 */
package com.velnero.xl.ui.talk;

import com.velnero.xl.ui.comm.TabSelector;

class TalkTabListener implements TabSelector.OnTabSelectedListener {
    final TalkListView view;

    TalkTabListener(TalkListView view) {
        this.view = view;
    }

    @Override
    public void onTabSelected(int tab) {
        // currentTab is set first because onPageLoaded compares against it to decide whether a
        // reply may update the list.
        this.view.currentTab = tab;
        if (this.view.currentTab == TalkListView.TAB_LATEST) {
            this.view.updateList(this.view.latestSession);
            // A null or empty item list shows the spinner and loads; a tab that already has items
            // is shown as is, with no request.
            if (this.view.isListEmpty(this.view.latestSession.getItems())) {
                this.view.listView.setRefreshing();
                this.view.loadPage(this.view.latestSession);
            }
        } else {
            this.view.updateList(this.view.nearbySession);
            if (this.view.isListEmpty(this.view.nearbySession.getItems())) {
                this.view.listView.setRefreshing();
                this.view.loadPage(this.view.nearbySession);
            }
        }
    }
}
