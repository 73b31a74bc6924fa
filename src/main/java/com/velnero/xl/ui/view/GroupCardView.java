/*
 * Card view showing one Group: an image, a title, an introduction and a count line. setGroup
 * stores the group and fills the views immediately. The view fields must already be bound, which
 * GroupCardViewImpl does in onViewChanged, before setGroup is called.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Group;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_card_3)
public class GroupCardView extends FrameLayout {

    @ViewById
    NetworkImageView imageView;

    @ViewById
    TextView extraInfoView;

    @ViewById
    TextView titleView;

    @ViewById
    TextView descView;

    private Group group;

    public GroupCardView(Context context) {
        super(context);
    }

    @AfterViews
    void applyThemeBackground() {
        // Runs once the views are bound. The card colour comes from UiUtils.
        setBackgroundColor(UiUtils.getCardBackgroundColor());
    }

    public void setGroup(Group group) {
        this.group = group;
        refreshViews();
    }

    /**
     * A null group leaves the views showing whatever they held before.
     */
    private void refreshViews() {
        if (group != null) {
            // The image is loaded from the group's getDesc() value, while the introduction text
            // goes to descView.
            RequestManager.loadImage(imageView, group.getDesc());
            TextSpanUtils.setTextOrHide(titleView, group.getTitle());
            TextSpanUtils.setTextOrHide(descView, group.getIntroduce());
            // Shows the value followed by the 人 suffix, so 12 becomes 12人.
            TextSpanUtils.setTextOrHide(extraInfoView, group.getAuthor() + "人");
        }
    }

    public Group getGroup() {
        return group;
    }

}
