/*
 * Lists the catalog items of one category as cards in a pull-to-refresh list, and opens a chosen
 * item in a web view. The type and category id travel in the fragment arguments. Type 1 fetches
 * article pages and type 2 fetches psychology test pages, each through a response listener that
 * calls showDataResult and an error listener that calls onLoadError. onDataSourceChanged and
 * onDataLoaded override BaseListFragment, and both end in the type branch.
 */
package com.velnero.xl.ui.found;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnero.xl.api.RequestFactory;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.ui.view.CatalogItemCardView;
import com.velnero.xl.ui.view.CatalogItemCardView_;

public class CatalogListFragment extends BaseListFragment<Catalog> {
    private int type;
    private int categoryId;

    /**
     * Values go in the arguments rather than in constructor fields because Android restores
     * arguments when it recreates the fragment.
     */
    public static CatalogListFragment newInstance(int type, int categoryId) {
        CatalogListFragment f = new CatalogListFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("id", categoryId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so instances should come from newInstance.
        type = getArguments().getInt("type");
        categoryId = getArguments().getInt("id");
    }

    @Override
    public void initList() {
        super.initList();
        setPullEnabled(true);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Converts 10 dp to pixels, truncated by the cast; at density 2.0 the divider is 20 px.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            getResources().getDisplayMetrics());
        listView.getRefreshableView().setDividerHeight(dividerHeight);
    }

    @Override
    protected void onDataLoaded(PageState<Catalog> data) {
        // Resets the page state, then requests again through the type branch. The adapter holds
        // the same list, so it is told that the list emptied.
        data.reset();
        adapter.notifyDataSetChanged();
        onDataSourceChanged(data);
    }

    @Override
    public void onDataSourceChanged(PageState<Catalog> data) {
        // Any type other than 1 or 2 sends no request.
        if (type == 1) {
            requestArticles(data);
        } else if (type == 2) {
            requestPsychologyTests(data);

        }

    }

    private void requestPsychologyTests(PageState<Catalog> data) {

        RequestFactory.loadTestCatalogPage(categoryId,
            data, new PsychologyResponseListener(this),
            new PsychologyErrorListener(this, getActivity()));
    }

    private void requestArticles(PageState<Catalog> data) {
        RequestFactory.loadCatalogPage(
            categoryId, data, new ArticleResponseListener(this),
            new ArticleErrorListener(this, getActivity()));
    }

    @Override
    protected ItemListAdapter<Catalog> createAdapter() {
        return new CatalogAdapter(getActivity());
    }

    @Override
    public String getEmptyText() {
        // Any type other than 1 gets the test text.
        return (type == 1) ? "没有文章" : "没有心理测试";
    }

    @Override
    public void onItemClicked(Catalog item) {
        // The type is passed along with the item fields, so WebViewActivity receives both the kind
        // of item and its id.
        WebViewActivity_.newIntentBuilder(getActivity()).setType(type).setId(item.getId())
            .setTitle(item.getTitle()).setIntroduce(item.getIntroduce()).setUrl(item.getActionUrl()).start();
    }

    private class CatalogAdapter extends ItemListAdapter<Catalog> {
        public CatalogAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CatalogItemCardView cardView;
            // The cast holds because this adapter creates only CatalogItemCardView rows.
            if (convertView == null) {
                cardView = CatalogItemCardView_.build(getActivity());
            } else {
                cardView = (CatalogItemCardView) convertView;
            }

            // Recycled rows keep their old content, so every call rebinds the catalog for this
            // position.
            cardView.setCatalog(getItem(position));
            return cardView;
        }
    }
}
