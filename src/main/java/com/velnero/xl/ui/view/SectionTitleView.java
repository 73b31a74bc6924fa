/*
 * Shows a section heading with an optional "more" button. The title and the show-more flag come
 * from XML attributes when the view is inflated with attrs, or from setTitle. Once the child views
 * are bound, onViewsReady makes the whole view focusable and clickable and pushes the state into
 * them through refreshViews.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_section1)
public class SectionTitleView extends FrameLayout {

    @ViewById
    TextView titleView;

    @ViewById // not ready in constructor
    TextView moreButton;

    private String title;

    private boolean showMore;

    public SectionTitleView(Context context) {
        super(context);
    }

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single-argument constructor skips this, leaving title null and showMore false, so
        // the more button ends up GONE.
        readAttributes(context, attrs);
    }

    public SectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SectionTitleView, 0, 0);

        try {
            // Indexes 0 and 1 follow the attribute order declared in R.styleable.SectionTitleView.
            title = a.getString(0);
            showMore = a.getBoolean(1, false);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
    }

    @AfterViews
    void onViewsReady() {
        // Making the whole row focusable and clickable lets it take focus and clicks of its own,
        // separate from the more button.
        setFocusable(true);
        setClickable(true);

        refreshViews();
    }

    private void refreshViews() {
        // A blank title leaves whatever text the layout already gave titleView.
        if (!com.f.digest.DigestUtils.isBlank(title)) {
            titleView.setText(title);
        }

        final int visibility;
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        visibility = showMore ? View.VISIBLE : View.GONE;
        moreButton.setVisibility(visibility);
    }

    public void setTitle(String title) {
        this.title = title;
        // It reads titleView and moreButton, so it must not be called before the views are bound.
        refreshViews();
    }

    public void setShowMoreListener(OnClickListener onClickListener) {
        // moreButton is bound only after inflation, so this must be called after the view has
        // finished inflating.
        moreButton.setOnClickListener(onClickListener);
    }
}
