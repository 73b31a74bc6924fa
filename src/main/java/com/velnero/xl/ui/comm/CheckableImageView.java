/*
 * Frame layout that shows an image and a check-mark view whose visibility follows a Checkable
 * state. The annotation drives a generated subclass that inflates the layout and binds imageView
 * and checkFlag. The fields stay null until that binding runs, so setChecked and toggle work only
 * after it.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnero.xl.R;

import org.androidannotations.annotations.ViewById;

@org.androidannotations.annotations.EViewGroup(R.layout.v_check_image)
public class CheckableImageView extends FrameLayout implements Checkable {

    @ViewById
    ImageView imageView;

    @ViewById
    View checkFlag;

    private boolean checked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateCheckFlag();
    }

    private void updateCheckFlag() {
        // When unchecked the flag is GONE rather than INVISIBLE, so it takes no space.
        checkFlag.setVisibility(checked?VISIBLE:GONE);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
        updateCheckFlag();
    }

    public ImageView getImageView(){
        return imageView;
    }

}
