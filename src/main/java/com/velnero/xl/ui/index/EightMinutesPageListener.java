/*
 * Keeps the eight-minutes pager's dot indicator in step with the selected page. It maps the
 * looping position onto the real count, e.g. with 4 real pages, position 9 gives 9 % 4 = 1.
 */
package com.velnero.xl.ui.index;

import com.velnero.xl.ui.comm.viewpager.InfinitePagerAdapter;
import com.velnero.xl.utils.SimplePageChangeListener;

class EightMinutesPageListener extends SimplePageChangeListener {
    final IndexFragment owner;

    EightMinutesPageListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) owner.eightMinutesPager.getAdapter();

        owner.eightMinutesPagerIndicator.setCurrentItem(position % adapter.getRealCount());
    }

}
