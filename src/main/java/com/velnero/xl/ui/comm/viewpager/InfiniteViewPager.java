/*
 * A pager that maps logical page numbers onto a wide band of positions so it can appear to scroll
 * endlessly. With an InfinitePagerAdapter, setCurrentItem adds an offset of 100 times the real
 * count, and getCurrentItem reduces raw positions modulo the real count. With other adapters the
 * offset is zero and positions pass through unchanged. In both cases setCurrentItem wraps the
 * index modulo the adapter count.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

public class InfiniteViewPager extends BaseViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Moving to item 0 right after the adapter is set places the pager at the offset, leaving
        // room to scroll backwards at once.
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // With a missing or empty adapter no modulo is applied, which avoids dividing by zero.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        // For example, a plain adapter of 5 pages turns item 7 into 0 + 7 % 5 = 2.
        item = getOffsetAmount() + (item % getAdapter().getCount());
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return super.getCurrentItem();
        }
        int position = super.getCurrentItem();
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infinitePagerAdapter =(InfinitePagerAdapter) getAdapter();
            // For example, a real count of 3 and a raw position of 301 give logical page 1.
            return position % infinitePagerAdapter.getRealCount();
        } else {
            return position;
        }
    }

    private int getOffsetAmount() {
        // No pages or a plain adapter means no offset, so positions map one to one.
        if (getAdapter().getCount() == 0 || !(getAdapter() instanceof InfinitePagerAdapter)) {
            return 0;
        }
        InfinitePagerAdapter infinitePagerAdapter = (InfinitePagerAdapter) getAdapter();
        // allow for 100 back cycles from the beginning
        return infinitePagerAdapter.getRealCount() * 100;
    }

}
