package com.handmark.pulltorefresh.library.extras.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the PullToRefresh library's pinned-header list: a ListView over a
 * SectionedBaseAdapter that keeps the header of the top section drawn at its top edge, pushed up
 * by the next section's header as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    /** Reports taps by section and position within the section; header rows go to onSectionClick. */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int row, long id) {
            SectionedBaseAdapter adapter = (SectionedBaseAdapter) parent.getAdapter();
            int section = adapter.getSectionForPosition(row);
            int position = adapter.getPositionInSectionForPosition(row);
            if (position == -1) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, position, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (sectionedAdapter == null || getChildCount() == 0 || first >= sectionedAdapter.getCount()) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(first);
        pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());

        // The next section's header row, once it reaches the pinned one, pushes it up.
        int offset = 0;
        if (getChildCount() > 1 && sectionedAdapter.isSectionHeader(first + 1)) {
            offset = Math.min(0, getChildAt(1).getTop() - pinnedHeader.getMeasuredHeight());
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
