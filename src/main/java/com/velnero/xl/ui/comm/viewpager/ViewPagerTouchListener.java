/*
 * Decides, during a drag on a pager, whether the pager's parent or the scroll view's parent may
 * intercept touches. Once the finger moves more than 30 px, mostly vertical motion blocks
 * interception at the scroll view's parent and frees the pager's parent. Mostly horizontal motion
 * does the reverse. Lifting the finger clears both requests.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.view.MotionEvent;
import android.view.View;

class ViewPagerTouchListener implements View.OnTouchListener {
    final BaseViewPager pager;

    int downX;
    int downY;
    /**
     * Drag threshold in raw pixels, fixed at 30 and not scaled by screen density.
     */
    int slop;

    ViewPagerTouchListener(BaseViewPager pager) {
        this.pager = pager;
        this.slop = 30;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (pager.scrollParent == null) {
            ;
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the distances valid even if the pager itself
                    // moves while the page scrolls.
                    downX = (int)ev.getRawX();
                    downY = (int)ev.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dx = Math.abs( (int) ev.getRawX() - downX);
                    int dy = Math.abs( (int) ev.getRawY() - downY);

                    // For example, 10 px across and 45 px down gives dy > dx and dy > 30, which is
                    // the vertical case; ties or moves within 30 px change nothing.
                    if (dy > dx && dy > slop) {
                        pager.getParent().requestDisallowInterceptTouchEvent(false);
                        pager.scrollParent.getParent().requestDisallowInterceptTouchEvent(true);

                    } else if (dx > dy && dx > slop) {
                        pager.getParent().requestDisallowInterceptTouchEvent(true);
                        pager.scrollParent.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    pager.scrollParent.getParent().requestDisallowInterceptTouchEvent(false);
                    pager.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        // Returning false leaves every event to the pager's own handling, so paging still works.
        return false;
    }

}
