/*
 * Builds SelectGenderView from its layout and wires its two options. Construction registers this
 * instance with its own notifier. onFinishInflate inflates v_select_gender once and notifies it.
 * onViewChanged then binds the female and male views and gives each a click listener built with
 * this view. The build factories call onFinishInflate for views made in code.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectGenderView_ extends SelectGenderView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public SelectGenderView_(Context context) {
        super(context);
        init();
    }

    public SelectGenderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectGenderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static SelectGenderView build(Context context) {
        SelectGenderView_ instance = new SelectGenderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.v_select_gender, this);
            // Child lookups and click wiring happen in onViewChanged, triggered here right after
            // the layout is added.
            holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The previous notifier is swapped out only while this listener registers, so the
        // registration lands on holder.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SelectGenderView build(Context context, AttributeSet attrs) {
        SelectGenderView_ instance = new SelectGenderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectGenderView build(Context context, AttributeSet attrs, int defStyle) {
        SelectGenderView_ instance = new SelectGenderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The layout ids (genderFemale, genderMale) differ from the field names.
        this.femaleView = ((TextView) finder.findViewById(R.id.genderFemale));
        this.maleView = ((TextView) finder.findViewById(R.id.genderMale));
        // The null checks let a layout without one of the options inflate without a crash.
        if (maleView != null) {
            maleView.setOnClickListener(new SelectGenderFirstClickListener(this));
        }
        if (femaleView != null) {
            femaleView.setOnClickListener(new SelectGenderSecondClickListener(this));
        }
    }
}
