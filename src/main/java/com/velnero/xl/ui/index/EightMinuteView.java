/*
 * Shows two catalogs side by side as cards, each with a cover image, title and introduction, and
 * tags each card with its Catalog for click handling. Its fields are set by EightMinuteView_, so
 * bind must be called on an instance that came from build.
 */
package com.velnero.xl.ui.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_eight_minutes)
public class EightMinuteView extends FrameLayout {
    @ViewById
    NetworkImageView cover1;
    @ViewById
    TextView title1;
    @ViewById
    TextView desc1;
    @ViewById
    NetworkImageView cover2;
    @ViewById
    TextView title2;
    @ViewById
    TextView desc2;

    @ViewById
    View card2;
    @ViewById
    View card1;

    public EightMinuteView(Context context) {
        super(context);
    }

    public EightMinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EightMinuteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty hook, called once the child views are bound.
     */
    @AfterViews
    void onViewsReady() {

    }

    /**
     * first must not be null. A null second hides the second card with INVISIBLE, which keeps its
     * space in the layout.
     */
    public void bind(Catalog first, Catalog second) {
        RequestManager.loadImage(cover1, first.getSmallImageUrl());
        title1.setText(first.getTitle());
        desc1.setText(first.getIntroduce());
        // EightMinuteClickListener reads this tag to know which catalog to play.
        card1.setTag(first);

        if (second == null) {
            card2.setVisibility(INVISIBLE);
        } else {
            card2.setTag(second);
            card2.setVisibility(VISIBLE);
            RequestManager.loadImage(cover2, second.getSmallImageUrl());
            title2.setText(second.getTitle());
            desc2.setText(second.getIntroduce());
        }
    }

    public View getCard1() {
        return card1;
    }

    public View getCard2() {
        return card2;
    }
}
