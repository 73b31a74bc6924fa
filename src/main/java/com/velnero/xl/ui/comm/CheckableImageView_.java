/*
 * Generated AndroidAnnotations subclass of CheckableImageView that inflates its layout and binds
 * its views. Each constructor calls init, which registers this view as a listener on its own
 * notifier. onFinishInflate then inflates the layout once and notifies, which calls onViewChanged
 * to look up the fields. The create factories call onFinishInflate themselves, since a view built
 * in code is not inflated from XML.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableImageView_
    extends CheckableImageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once even if onFinishInflate runs again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier initHelper = new OnViewChangedNotifier();

    public CheckableImageView_(Context context) {
        super(context);
        init();
    }

    public CheckableImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckableImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public static CheckableImageView create(Context context) {
        CheckableImageView_ instance = new CheckableImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.v_check_image, this);
            initHelper.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier is swapped in only for the registration and the previous one is restored,
        // so this listener is tied to initHelper alone.
        OnViewChangedNotifier oldRegistry = OnViewChangedNotifier.replaceNotifier(initHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(oldRegistry);
    }

    public static CheckableImageView create(Context context, AttributeSet attrs) {
        CheckableImageView_ instance = new CheckableImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CheckableImageView create(Context context, AttributeSet attrs, int defStyleAttr) {
        CheckableImageView_ instance = new CheckableImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation, so the ids resolve against the freshly inflated layout.
        checkFlag = hasViews.findViewById(R.id.checkFlag);
        imageView = ((ImageView) hasViews.findViewById(R.id.imageView));
    }

}
