/*
 * Lists the user's favorited articles as a paged list and opens a tapped one in the web view
 * screen. Page loads go through UserApi.fetchArticleCollections, with ArticleListListener and
 * ArticleLoadErrorListener sending results and failures back to the fragment. Unlike the album and
 * song tabs, it registers no delete menu.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.ui.view.ArticleCardView;
import com.velnero.xl.ui.view.ArticleCardView_;

public class ArticleFavoritesFragment extends BaseListFragment<Catalog> {
    @Override
    public void onDataSourceChanged(PageState<Catalog> data) {
        UserApi.fetchArticleCollections(
                data,
                new ArticleListListener(this),
                new ArticleLoadErrorListener(this, getActivity()));
    }

    @Override
    public void initList() {
        super.initList();
        // Converts 10 dp to pixels for the gap between cards: density 1.5 gives 15 px, and the
        // cast truncates, so 1.33 gives 13.
        int size = (int) (getResources().getDisplayMetrics().density * 10);
        ListView listView = this.listView.getRefreshableView();
        listView.setDividerHeight(size);

    }

    @Override
    protected ItemListAdapter<Catalog> createAdapter() {
        return new ArticleAdapter();
    }

    @Override
    public String getEmptyText() {
        return "还没有收藏文章";
    }

    @Override
    public void onItemClicked(Catalog item) {
        if (item != null) {
            // The article opens with sharing shown and the collected extra set to true, since
            // every item in this list comes from the favorites.
            WebViewActivity_.newIntentBuilder(getActivity())
                    .setTitle(item.getTitle())
                    .setType(1)
                    .setId(item.getId())
                    .setUrl(item.getActionUrl())
                    .setIntroduce(item.getIntroduce())
                    .setShowShare(true)
                    .extra("collected", true)
                    .start();
        }
    }

    private class ArticleAdapter extends ItemListAdapter<Catalog> {

        public ArticleAdapter() {
            super(ArticleFavoritesFragment.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleCardView card = null;
            if (convertView == null) {
                card = ArticleCardView_.build(getActivity());
            } else {
                card = (ArticleCardView) convertView;
            }
            // Binding runs for every row, recycled or new, so a reused card is always rebound to
            // the article at this position before its like count is shown.
            card.setCatalog(getItem(position));
            card.showLikeCount();
            return card;
        }

    }
}
