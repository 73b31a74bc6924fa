/*
 * A two-option gender picker that keeps an int code: 2 for male, 1 for female, anything else for
 * none. The code decides which background each option shows. setGender only changes the display,
 * while user clicks also report the code to the callback. Every display method needs maleView and
 * femaleView bound, so none may run before inflation.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_select_gender)
public class SelectGenderView extends FrameLayout {

    @ViewById
    TextView femaleView;

    @ViewById
    TextView maleView;

    /**
     * Starts at 0, which matches neither option, until setGender or a click sets it.
     */
    private int gender;

    private SelectGenderCallback callback;

    public SelectGenderView(Context context) {
        super(context);
    }

    public SelectGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectGenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGender(int gender) {
        this.gender = gender;
        // Codes other than 1 and 2 show both options unselected, but the raw value is still kept
        // and getGender returns it.
        if (gender == 2) {
            showMaleSelected();
        } else if (gender == 1) {
            showFemaleSelected();
        } else {
            showNoneSelected();
        }
    }

    /**
     * Passing null turns click reporting off; the click handlers check for it.
     */
    public void setSelectGenderCallback(SelectGenderCallback callback) {
        this.callback = callback;
    }

    public int getGender() {
        return gender;
    }

    private void showFemaleSelected() {
        maleView.setBackgroundResource(R.drawable.bg_male_nor);
        femaleView.setBackgroundResource(R.drawable.bg_female_sel);
    }

    private void showMaleSelected() {
        maleView.setBackgroundResource(R.drawable.bg_male_sel);
        femaleView.setBackgroundResource(R.drawable.bg_female_nor);
    }

    private void showNoneSelected() {
        maleView.setBackgroundResource(R.drawable.bg_male_nor);
        femaleView.setBackgroundResource(R.drawable.bg_female_nor);
    }

    @Click
    void onMaleClicked() {
        // Clicking an option that is already selected skips the background change but still
        // reports the selection.
        if (gender == 2) {
            if (callback != null) {
                callback.onGenderSelected(gender);
            }
            return;
        }

        // The code changes before the callback runs, so a callback that calls getGender sees the
        // new value.
        gender = 2;

        showMaleSelected();

        if (callback != null) {
            callback.onGenderSelected(gender);
        }
    }

    @Click
    void onFemaleClicked() {
        if (gender == 1) {
            if (callback != null) {
                callback.onGenderSelected(gender);
            }
            return;
        }

        // The code is set to 1 before the callback, so the callback sees the female choice.
        gender = 1;

        showFemaleSelected();

        if (callback != null) {
            callback.onGenderSelected(gender);
        }
    }

    public interface SelectGenderCallback {
        void onGenderSelected(int gender);
    }
}
