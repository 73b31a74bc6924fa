/*
 * Builds the home screen from a SessionCatalogs snapshot. afterViews first sets up the two pagers
 * and renders the copy cached in device prefs. It then requests fresh data through HomeApi, and
 * the response listener replaces sessionData and calls refreshContent again. refreshContent passes
 * the snapshot to six render methods, and each one rebuilds its own section or hides it. Taps go
 * through small listener classes that either call back into openCatalog or start a list activity.
 */
package com.velnero.xl.ui.index;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velnero.xl.R;
import com.velnero.xl.api.HomeApi;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.CatalogPair;
import com.velnero.xl.domain.session.SessionCatalogs;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.album.PlayingActivity;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.ui.comm.viewpager.AutoScrollViewPager;
import com.velnero.xl.ui.comm.viewpager.CirclePageIndicator;
import com.velnero.xl.ui.comm.viewpager.InfinitePagerAdapter;
import com.velnero.xl.ui.comm.viewpager.InfiniteViewPager;
import com.velnero.xl.ui.view.CoverCardView;
import com.velnero.xl.ui.view.CoverCardView_;
import com.velnero.xl.ui.view.ArticleCardView;
import com.velnero.xl.ui.view.ArticleCardView_;
import com.velnero.xl.ui.view.RelaxView;
import com.velnero.xl.ui.view.RelaxViewImpl;
import com.velnero.xl.ui.view.SectionTitleView;
import com.velnero.xl.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;

/**
 * The annotated fields are filled by the generated subclass IndexFragmentBuilt, and only just
 * before afterViews runs, so they are null before that point.
 */
@EFragment(R.layout.f_index)
public class IndexFragment extends BaseFragment {
    @ViewById(R.id.activePager)
    AutoScrollViewPager activePager;
    @ViewById(R.id.activePagerIndicator)
    CirclePageIndicator activePagerIndicator;

    @ViewById(R.id.scrollView)
    ScrollView scrollView;

    @ViewById(R.id.activePlaceHolder)
    View activePlaceHolder;

    @ViewById(R.id.eightMinutesPager)
    InfiniteViewPager eightMinutesPager;

    @ViewById(R.id.eightMinutesPagerIndicator)
    CirclePageIndicator eightMinutesPagerIndicator;

    @ViewById(R.id.albumsCard)
    View albumsCard;
    @ViewById(R.id.albumsTitle)
    SectionTitleView albumsTitle;
    @ViewById(R.id.albumContainer)
    LinearLayout albumContainer;

    @ViewById(R.id.psychologicalCard)
    View psychologicalCard;
    @ViewById(R.id.psychologicalTitle)
    SectionTitleView psychologicalTitle;
    @ViewById(R.id.psychologicalContainer)
    LinearLayout psychologicalContainer;


    @ViewById(R.id.relaxContainer)
    LinearLayout relaxContainer;

    @ViewById(R.id.articleCard)
    View articleCard;
    @ViewById(R.id.articleTitle)
    SectionTitleView articleTitle;
    @ViewById(R.id.articleContainer)
    LinearLayout articleContainer;

    /**
     * Pixel offset for margin_10. Album and article cards use 1.5 times this value as their top
     * margin, e.g. 10px gives 15px after the int cast.
     */
    @DimensionPixelOffsetRes(R.dimen.margin_10)
    int margin;

    /**
     * The snapshot currently shown. It starts as the prefs cache and is replaced only by a
     * non-null network response.
     */
    SessionCatalogs sessionData;

    @AfterViews
    void afterViews() {
        setupActivePager();
        setupEightMinutesPager();


        // The cached data is rendered before the network request starts, so any response that
        // arrives later draws over it.
        sessionData = PrefsHelper.DevicePrefs.getIndexData();
        refreshContent();
        loadSessionData();
    }


    private void setupEightMinutesPager() {
        // Tints the indicator's normal-state dot blue and sets the tinted copy back as the normal
        // drawable.
        Drawable tinted = UiUtils.tintDrawable(eightMinutesPagerIndicator.getNorDrawable(), getResources().getColor(R.color.blue));
        eightMinutesPagerIndicator.setNorDrawable(tinted);
        eightMinutesPager.setScrollParent(scrollView, false);
        eightMinutesPager.addOnPageChangeListener(new EightMinutesPageListener(this));
    }


    private void loadSessionData() {
        HomeApi.loadIndex(new SessionResponseListener(this), new SessionErrorListener(this, getActivity()));
    }

    /**
     * Returns early when there is no snapshot yet (nothing cached and no response) or when the
     * fragment is detached, because the render methods need getActivity and getResources.
     */
    void refreshContent() {
        if (sessionData == null)
            return;
        if (!isAdded())
            return;
        renderActiveCatalogs(sessionData.getHistoryCatalogs());
        renderEightMinutes(sessionData.getCatalogPairs());
        renderRelaxCatalogs(sessionData.getPlaylistCatalogs());
        renderAlbums(sessionData.getAlbumCatalogs());
        renderPsychology(sessionData.getFavoriteCatalogs());
        renderArticles(sessionData.getRecommendCatalogs());
    }

    /**
     * A null list hides the container. An empty list leaves it visible but with no children,
     * unlike the other sections, which hide on empty.
     */
    private void renderRelaxCatalogs(ArrayList<Catalog> catalogs) {
        relaxContainer.removeAllViews();
        if (catalogs == null) {
            relaxContainer.setVisibility(View.GONE);
            return;
        } else
            relaxContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < catalogs.size(); i++) {
            RelaxView relaxView = RelaxViewImpl.build(getActivity());
            relaxView.setCatalog(catalogs.get(i));
            relaxContainer.addView(relaxView);

            // The first relax view hides its flag, and every later view gets onShown instead.
            if (i != 0)
                relaxView.onShown();
            else
                relaxView.hideFlag();
        }

    }


    private void setupActivePager() {
        activePager.setScrollParent(scrollView, false);
        activePager.addOnPageChangeListener(new ActivePageListener(this));
        activePager.start();
    }

    /**
     * Auto-scroll is stopped before the adapter is swapped and restarted only when there are
     * catalogs. A null or empty list shows the placeholder and leaves the pager stopped.
     */
    private void renderActiveCatalogs(List<Catalog> catalogs) {
        activePager.stop();
        if (catalogs == null || catalogs.isEmpty()) {
            activePager.setVisibility(View.GONE);
            activePlaceHolder.setVisibility(View.VISIBLE);
            return;
        }
        activePager.setVisibility(View.VISIBLE);
        activePlaceHolder.setVisibility(View.GONE);
        CatalogPagerAdapter catalogPagerAdapter = new CatalogPagerAdapter(getActivity(), catalogs);
        catalogPagerAdapter.setListener(new AlbumItemClickListener(this));

        // The real adapter is wrapped so the pager loops, while the indicator is given the real
        // count, which ActivePageListener maps positions onto.
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(catalogPagerAdapter);
        activePager.setAdapter(adapter);
        activePagerIndicator.setPageCount(catalogs.size());
        activePager.start();
    }

    /**
     * Type 0 opens PlayingActivity with the catalog. Any other type opens the web view with the
     * catalog's id, type, title, introduction and action URL.
     */
    void openCatalog(Catalog catalog) {
        if (catalog.getType() == 0) {
            PlayingActivity.startPlayingCatalog(getActivity(), catalog);
        } else {
            WebViewActivity_.newIntentBuilder(getActivity()).setId(catalog.getId()).setType(catalog.getType()).setTitle(catalog.getTitle()).setIntroduce(catalog.getIntroduce()).setUrl(catalog.getActionUrl()).start();
        }
    }


    /**
     * Created once at field initialisation and shared by every album card. It opens album detail
     * by id and does not go through openCatalog.
     */
    private View.OnClickListener albumClickListener = new AlbumDetailClickListener(this);

    /**
     * Clears the old cards on every call, and hides the whole card when the list is null or empty.
     * Each album becomes a full-width card with a top margin.
     */
    private void renderAlbums(ArrayList<Catalog> albums) {
        albumContainer.removeAllViews();
        if (albums == null || albums.isEmpty()) {
            albumsCard.setVisibility(View.GONE);
            return;
        }
        albumsCard.setVisibility(View.VISIBLE);
        albumsTitle.setShowMoreListener(new AlbumListClickListener(this));
        for (Catalog album : albums) {
            CoverCardView albumView = CoverCardView_.build(getActivity());
            albumView.bindCatalog(album);
            albumView.setOnClickListener(albumClickListener);
            albumView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            UiUtils.setTopMargin(albumView, (int) (margin * 1.5f));
            albumContainer.addView(albumView);
        }
    }


    /**
     * Null or empty data returns without touching the pager, so any earlier adapter and indicator
     * count are kept.
     */
    private void renderEightMinutes(ArrayList<CatalogPair> data) {
        if (data == null || data.isEmpty())
            return;
        EightMinuteAdapter adapter = new EightMinuteAdapter(getActivity(), data);
        InfinitePagerAdapter pagerAdapter = new InfinitePagerAdapter(adapter);
        eightMinutesPager.setAdapter(pagerAdapter);
        eightMinutesPagerIndicator.setPageCount(data.size());
    }

    private void renderPsychology(ArrayList<Catalog> psychology) {
        psychologicalContainer.removeAllViews();
        if (psychology == null || psychology.isEmpty()) {
            psychologicalCard.setVisibility(View.GONE);
            return;
        }
        psychologicalCard.setVisibility(View.VISIBLE);
        psychologicalTitle.setShowMoreListener(new PsychologyListClickListener(this));
        // Example: screen 1080px, margin 30px gives (1080 - 60 - 30) / 2 = 495px per card. Each
        // card takes half the margin on its inner side, so the gap between them is 15 + 15 = 30px.
        final int marginHorizontal = getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
        // two cards side by side, separated by one horizontal margin
        final int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - marginHorizontal * 2 - marginHorizontal) / 2f);
        Catalog catalog = psychology.get(0);
        CoverCardView photoView = CoverCardView_.build(getActivity());
        photoView.setCardSize(CoverCardView.CARD_SIZE_SMALL);
        photoView.bindCatalog(catalog);
        photoView.setOnClickListener(psychologyClickListener);
        photoView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        UiUtils.setRightMargin(photoView, marginHorizontal / 2);

        psychologicalContainer.addView(photoView);

        // At most two catalogs are shown, and with only one the second slot stays empty.
        if (psychology.size() > 1) {
            catalog = psychology.get(1);
            photoView = CoverCardView_.build(getActivity());
            photoView.setCardSize(CoverCardView.CARD_SIZE_SMALL);
            photoView.bindCatalog(catalog);
            photoView.setOnClickListener(psychologyClickListener);
            photoView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            UiUtils.setLeftMargin(photoView, marginHorizontal / 2);
            psychologicalContainer.addView(photoView);
        }
    }

    /**
     * Psychology cards go through openCatalog (player or web view), while article cards use their
     * own listener built for ArticleCardView.
     */
    private View.OnClickListener psychologyClickListener = new AlbumClickListener(this);
    private View.OnClickListener articleClickListener = new ArticleClickListener(this);

    /**
     * Rebuilds the article list the same way as albums: clear, hide on null or empty, otherwise
     * one full-width card per catalog with a top margin of 1.5 times margin.
     */
    private void renderArticles(ArrayList<Catalog> articles) {
        articleContainer.removeAllViews();
        if (articles == null || articles.isEmpty()) {
            articleCard.setVisibility(View.GONE);
            return;
        }

        articleCard.setVisibility(View.VISIBLE);
        articleTitle.setShowMoreListener(new ArticleListClickListener(this));
        for (Catalog catalog : articles) {
            ArticleCardView articleView = ArticleCardView_.build(getActivity());
            articleView.setCatalog(catalog);
            articleView.setOnClickListener(articleClickListener);
            articleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            UiUtils.setTopMargin(articleView, (int) (margin * 1.5f));
            articleContainer.addView(articleView);
        }
    }


}
