/*
 * Generated subclass that is actually launched: it binds views and extras for
 * ForgetPasswordActivity and wires the submit button. During onCreate it installs its own notifier
 * so that the listener registration made while extras are injected lands on it, then restores the
 * previous notifier. Each later setContentView fires onViewChanged, which looks up the views,
 * attaches the click listener and calls init. The callback class is read from the intent under
 * "callBackClass", and read again whenever setIntent replaces the intent. The nested builder
 * writes that same key and picks how to start the activity.
 */
package com.velnero.xl.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPasswordActivity_ extends ForgetPasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as a view-changed listener and notifies it after every setContentView
     * overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Same key that injectExtras reads and withCallbackClass writes.
     */
    public static final String CALLBACK_CLASS_EXTRA = "callBackClass";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With viewInjector in the global slot, the registerOnViewChangedListener call in
        // injectBeforeCreate attaches to it. The previous notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, so views, the click listener and init are
        // all in place by the end of onCreate.
        setContentView(R.layout.a_register_step1);
    }

    private void injectBeforeCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    public static ForgetPasswordActivityBuilder builder(Context context) {
        return new ForgetPasswordActivityBuilder(context);
    }

    public static ForgetPasswordActivityBuilder builder(Fragment fragment) {
        return new ForgetPasswordActivityBuilder(fragment);
    }

    public static ForgetPasswordActivityBuilder builder(android.support.v4.app.Fragment fragment) {
        return new ForgetPasswordActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids differ from field names: passwordInput comes from R.id.inputPassword, licenseView
        // from R.id.license and nextStepButton from R.id.nextStep. Any layout id change must be
        // mirrored here.
        this.passwordInput = ((EditText) finder.findViewById(R.id.inputPassword));
        this.actionBar = ((MyActionBar) finder.findViewById(R.id.actionBar));
        this.licenseView = finder.findViewById(R.id.license);
        this.nextStepButton = ((Button) finder.findViewById(R.id.nextStep));
        // If the layout has no such button, the listener is skipped instead of throwing.
        if (nextStepButton != null) {
            nextStepButton.setOnClickListener(new ForgetPasswordClickListener(this));
        }
        // init runs last because it uses actionBar, licenseView and nextStepButton, which are only
        // assigned above.
        init();
    }

    private void injectExtras() {
        // With no extras, callbackClass keeps its current value, which is null on a fresh
        // instance.
        Bundle args_ = getIntent().getExtras();
        if (null != args_) {
            if (args_.containsKey("callBackClass"))
                this.callbackClass = ((Class) args_.getSerializable("callBackClass"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so a replacement intent can change callbackClass.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class ForgetPasswordActivityBuilder extends ActivityIntentBuilder<ForgetPasswordActivityBuilder> {

        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public ForgetPasswordActivityBuilder(Context context) {
            super(context, ForgetPasswordActivity_.class);
        }

        public ForgetPasswordActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), ForgetPasswordActivity_.class);
            this.fragment = fragment;
        }

        public ForgetPasswordActivityBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ForgetPasswordActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an Activity context, so
         * the result returns to whichever started it. A plain Context can only use startActivity,
         * which drops the request code. Launch options go to the framework-fragment and
         * plain-Context calls only on API 16 (Jelly Bean) and up. The support-fragment call never
         * passes them.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Stores the class under "callBackClass", the key injectExtras reads back.
         */
        public ForgetPasswordActivityBuilder withCallbackClass(Class value) {
            return ((ForgetPasswordActivityBuilder) super.extra("callBackClass", value));
        }
    }
}
