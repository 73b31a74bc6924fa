/*
 * Passes a tapped bubble's catalog id and title from CatalogsView to the activity, which then
 * loads that catalog's audio.
 */
package com.velnero.xl.ui.index;

class CatalogsItemClickListener implements CatalogsView.OnItemClickListener {
    final CatalogsActivity activity;

    CatalogsItemClickListener(CatalogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int catalogId, String catalogTitle) {
        activity.loadAudio(catalogId, catalogTitle);
    }
}
