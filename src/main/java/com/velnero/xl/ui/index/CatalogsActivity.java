/*
 * Shows a catalog's child catalogs as bubbles and, on a bubble tap, fetches that catalog's audio
 * list and hands it to the player. The views and extras are injected before init runs.
 */
package com.velnero.xl.ui.index;

import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.api.HomeApi;
import com.velnero.xl.ui.comm.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 目录
 */
@EActivity(R.layout.a_catalogs)
public class CatalogsActivity extends BaseActivity {
    @ViewById
    CatalogsView catalogsView;
    @ViewById
    TextView titleView;

    @Extra
    int catalogId;
    @Extra
    String title;

    @Click
    void closePage() {
        finish();
    }

    @AfterViews
    void init() {
        catalogsView.setOnItemClickListener(new CatalogsItemClickListener(this));
        titleView.setText(title);

        loadCatalogs();
    }

    /**
     * PlayListResponseListener dismisses the progress shown here on success, and
     * ActivityErrorListener dismisses it on failure, so both paths close it.
     */
    void loadAudio(int catalogId, String title) {
        showLoading("\u83b7\u53d6\u97f3\u9891\u6570\u636e");
        AlbumApi.loadAudioCatalogList(catalogId, new PlayListResponseListener(this, catalogId, title), new ActivityErrorListener(this, this));
    }

    private void loadCatalogs() {
        // This request shows no progress, which is why the plain error listener is enough here.
        HomeApi.loadChildCatalogs(catalogId, new CatalogDataListener(this), new DefaultErrorListener(this, this));
    }
}
