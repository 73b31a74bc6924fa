/*
 * A horizontal row of TabView tabs kept in step with a ViewPager. setViewPager registers this view
 * as the pager's page-change listener and adds a pre-draw listener. buildTabs sizes one
 * equal-width tab per adapter page from the measured width, so it needs a finished layout.
 * Selecting a page checks the matching tab. All three page-change callbacks are forwarded to the
 * listener set through setOnPageChangeListener, because this class takes the pager's own listener
 * slot.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velnero.xl.ui.comm.TabView;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Used for pages whose adapter returns a null title.
     */
    private static final CharSequence EMPTY_TITLE = "";

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private int selectedIndex;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Applied to tabs as they are built, so a later change affects only tabs built afterwards.
     */
    private float tabTitleSize = 14;
    final private View.OnClickListener tabClickListener = new TabClickListener(this);

    ViewPager viewPager;
    OnTabReselectedListener reselectedListener;

    public TabPageIndicator(Context context) {
        super(context);
        init();
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setTabTitleSize(float size) {
        tabTitleSize = size;
    }

    public void setViewPager(ViewPager viewPager) {
        // Rebinding the same pager does nothing, so no second pre-draw listener is added.
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                // The old pager's listener is cleared so that pager no longer drives this
                // indicator.
                this.viewPager.setOnPageChangeListener(null);
            }

            // An adapter is required because buildTabs reads its page count and titles.
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            this.viewPager = viewPager;
            viewPager.setOnPageChangeListener(this);
            getViewTreeObserver().addOnPreDrawListener(new TabIndicatorPreDrawListener(this));
        }
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    final void buildTabs() {
        // Existing tabs are removed first, so calling this again rebuilds the whole row from the
        // adapter.
        removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        // For example, a width of 1080 with 20 px padding on each side and 4 pages gives (1080 -
        // 40) / 4 = 260 px per tab; any remainder stays unused.
        int tabWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / count;
        int tabHeight = getMeasuredHeight();

        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }

            addTab(tabWidth, tabHeight, i, title);
        }

        // For example, a selected index of 5 with 3 pages is clamped to 2, so a tab is still
        // checked.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }

        setCurrentItem(selectedIndex);
    }

    /**
     * Binds and selects in one call; setViewPager throws if the pager has no adapter.
     */
    public void bind(ViewPager viewPager, int position) {
        setViewPager(viewPager);
        setCurrentItem(position);
    }

    /**
     * This also moves the pager, whose onPageSelected leads back here. When called before
     * buildTabs the row is empty, and only the pager moves.
     */
    private void setCurrentItem(int index) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        selectedIndex = index;
        viewPager.setCurrentItem(index);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TabView tabView = (TabView) getChildAt(i);
            boolean isSelected = (i == index);
            tabView.setChecked(isSelected);
        }
    }

    private void addTab(int width, int height, int index, CharSequence text) {
        TabView tabView = new TabView(getContext());
        tabView.setFocusable(true);
        tabView.setClickable(true);
        tabView.index = index;

        tabView.setTabTitle(text);
        tabView.setTabTitleSize(tabTitleSize);
        // The indicator spans three quarters of the tab width, for example 195 px for a 260 px
        // tab.
        tabView.setIndicatorWidth((int) (width * 0.75f));

        tabView.setOnClickListener(tabClickListener);
        // These are LinearLayout parameters, giving each tab a fixed width and the row's measured
        // height.
        addView(tabView, new LayoutParams(width, height));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);

        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

}
