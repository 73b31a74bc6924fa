/*
 * Bridges the top bar's selection callback to the fragment, so each tab change calls switchTab
 * with the tab index.
 */
package com.velnero.xl.ui.talk;

class TalkFragmentTopListener implements TalkTopView.SelectionListener {
    final TalkFragment fragment;

    TalkFragmentTopListener(TalkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int tab) {
        this.fragment.switchTab(tab);
    }
}
