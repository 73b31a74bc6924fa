/*
 * Applies a picked color to the post form by closing the color popup, showing the color as a
 * drawable and storing it as a hex string in the activity's request params.
 */
package com.velnero.xl.ui.talk;

import android.graphics.drawable.ColorDrawable;

class PostTalkColorPickedListener
        implements PickColor.ItemClickListener {

    final PostTalkActivity activity;

    PostTalkColorPickedListener(final PostTalkActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(int position, int color, String colorName) {
        this.activity.colorPopup.dismiss();
        this.activity.colorView.setImageDrawable(new ColorDrawable(color));
        // The mask drops alpha and %06X pads to six uppercase digits, so 0xFF00A0FF becomes
        // "00A0FF".
        final String sColor = String.format("%06X", 0xFFFFFF & color);
        this.activity.params.put("xqColor", sColor);
    }


}
