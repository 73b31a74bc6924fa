/*
 * Horizontal strip of equal-width tabs built from a String array, with one tab selected at a time
 * and a listener told of each change. setData stores a new array and registers a pre-draw
 * listener. populateTabs then creates one TabView per title from the measured size and selects the
 * first. Clicks go through a single TabClickListener that holds this view.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabSelector extends LinearLayout {

    private static final CharSequence EMPTY_TITLE = "";

    private OnTabSelectedListener listener;
    private String[] data;
    private int currentItem = -1;
    
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
    
    public TabSelector(Context context) {
        super(context);
        init();
    }

    public TabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    public void setData(String[] data) {
    	// Null and the same array reference are ignored, so editing items in place and passing the
    	// array again does not rebuild the tabs.
    	if (data != null && data != this.data) {
    		this.data = data;
    		getViewTreeObserver().addOnPreDrawListener(new TabPreDrawListener(this));
		}
    }
	
	public OnTabSelectedListener getTabSelectorListener() {
		return listener;
	}
	
	public void setTabSelectorListener(OnTabSelectedListener l) {
	     listener = l;
	}
	
	final void populateTabs() {
        removeAllViews();
        if (data == null || data.length == 0) {
            return;
        }
        
		int count = data.length;
		// Width is split by integer division: 362 px over 4 tabs gives 90 px each with 2 px
		// unused. Each indicator is then 67 px (90 × 0.75, truncated).
		int width = getMeasuredWidth() / count;
		int height = getMeasuredHeight();
		for (int i = 0; i <count; i++) {
			CharSequence title = data[i];
			if (title == null) {
				title = EMPTY_TITLE;
			}
			addTab(width, height, i, title);
        }
        
        // Resetting to -1 makes setCurrentItem(0) pass its change check, so the listener hears of
        // position 0 after every rebuild.
        currentItem = -1;
        setCurrentItem(0);
    }
	
    final void setCurrentItem(int index) {
	   if (currentItem != index) {
           currentItem = index;
           final int tabCount = getChildCount();
           for (int i = 0; i < tabCount; i++) {
               // Every child must be a TabView, which holds as long as only addTab adds views.
               final TabView child = (TabView) getChildAt(i);
               final boolean isSelected = (i == index);
               child.setChecked(isSelected);
           }
           
           if (listener != null) {
               listener.onTabSelected(index);
           }
	   }

	}
	
	private void addTab(int width, int height, int index, CharSequence title) {
        TabView tabView = new TabView(getContext());
        tabView.setFocusable(true);
        tabView.setClickable(true);
        tabView.index = index;
        tabView.setTabTitle(title);
        tabView.setTabTitleSize(16);
        tabView.setIndicatorWidth((int)(width * 0.75f));
        tabView.setOnClickListener(tabClickListener);
        addView(tabView, new LayoutParams(width, height));
	}
	
	private View.OnClickListener tabClickListener = new TabClickListener(this);
}
