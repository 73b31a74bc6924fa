/*
 * A ViewPager that can sit inside a ScrollView and share touch gestures with it. setScrollParent
 * stores the scroll view and installs a touch listener that chooses, by drag direction, which
 * parent may intercept. Disabling it clears both the scroll view and the listener.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class BaseViewPager extends ViewPager {
    ScrollView scrollParent;
    View.OnTouchListener touchListener;

    public BaseViewPager(Context context) {
        super(context);
        // One listener per pager, created up front and reused each time the scroll parent is
        // enabled.
        touchListener = new ViewPagerTouchListener(this);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new ViewPagerTouchListener(this);
    }

    public void setScrollParent(ScrollView parent, boolean enabled) {
        if ( ! enabled) {
            scrollParent = null;
            setOnTouchListener(null);

        } else {
            scrollParent = parent;
            setOnTouchListener(touchListener);
        }
    }


}
