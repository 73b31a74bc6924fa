/*
 * Turns a click on a color swatch into an item callback on the picker, using the view's tag as the
 * index into the picker's parallel color and label arrays.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class ColorPickClickListener implements View.OnClickListener {

    final PickColor picker;

    ColorPickClickListener(final PickColor picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(final View view) {
        // The tag must be an Integer that is valid for both arrays; a missing tag fails when it is
        // unboxed.
        final int position = (Integer) view.getTag();
        if (picker.itemClickListener != null) {
            picker.itemClickListener.onItemClick(position,
                    picker.colors[position],
                    picker.labels[position]);
        }
    }

}
