/*
 * Opens a dropdown of group types under GroupInfoActivity's groupTypeView. The first click after
 * groupConfig is set builds a scrolling vertical list with one centred TextView per type name,
 * each tagged with the matching type id, and caches the PopupWindow on the activity. Later clicks
 * reuse that popup, so a config changed afterwards is not shown. Clicks before groupConfig exists
 * do nothing.
 */
package com.velnero.xl.ui.talk.group;

import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnero.xl.R;

@SuppressWarnings("deprecation")
class GroupInfoTypePopupClickListener implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoTypePopupClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.groupConfig == null) {
            return;
        }

        if (activity.popupWindow == null) {

            ScrollView scrollView = new ScrollView(activity);
            LinearLayout layoutView = new LinearLayout(activity);
            scrollView.addView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layoutView.setOrientation(LinearLayout.VERTICAL);
            layoutView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            layoutView.setDividerDrawable(activity.getResources().getDrawable(R.drawable.divider_h_day));

            // Names and ids are read by the same index, so ids must be at least as long as names.
            String[] names = activity.groupConfig.getTypeNames();
            int[] ids = activity.groupConfig.getTypeIds();

            //设置列表颜色
            int lv2 = activity.getResources().getColor(R.color.text_color_day_lv2);
            // This 20dp value is used both for vertical item padding and for the popup's side
            // padding; at density 2 it is 40px.
            int padding = (int) (activity.getResources().getDisplayMetrics().density * 20);

            TextPaint textPaint = new TextPaint();
            // Names are measured at 16 times density pixels to size the popup width.
            textPaint.setTextSize(16 * activity.getResources().getDisplayMetrics().density);
            //记录最大的宽度
            int maxWidth = 0;
            for (int i = 0; i < names.length; i++) {
                TextView textView = new TextView(activity);
                textView.setTextColor(lv2);
                textView.setTextSize(16);
                textView.setPadding(0, padding, 0, padding);
                textView.setText(names[i]);
                textView.setTag(ids[i]);
                textView.setSingleLine();
                textView.setOnClickListener(activity.clickListener);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                layoutView.addView(textView, params);
                maxWidth = (int) Math.max(maxWidth, textPaint.measureText(names[i]));
            }

            // The width is the widest name plus padding on both sides, and the height is a fixed
            // 200dp. At density 2 with a 120px widest name, the popup is 200px wide and 400px
            // tall.
            activity.popupWindow = new PopupWindow(scrollView, maxWidth + padding * 2, (int) (activity.getResources().getDisplayMetrics().density * 200));
            activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_choose_group_type));
            // Outside touches dismiss the popup, and focus lets it receive key events such as
            // back.
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setFocusable(true);
        }

        // Showing is skipped when the popup is already open; the offset shifts it left by the
        // horizontal app margin.
        if (!activity.popupWindow.isShowing()) {
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
            activity.popupWindow.showAsDropDown(activity.groupTypeView, -margin, 0);
        }
    }
}
