/*
 * Generated subclass that is actually launched for RegisterStep1Activity: it binds the button,
 * password field and agreement checkbox and wires the submit click. onCreate installs its own
 * notifier while extras are injected, then restores the previous one. The following setContentView
 * fires onViewChanged, which binds views, attaches the listener and then calls init. The callback
 * class is read under "callBackClass" at creation and again on setIntent. The nested builder
 * writes that key and picks how to start the activity.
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
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.velnero.xl.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterStep1Activity_ extends RegisterStep1Activity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifies this activity after every setContentView overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Same key that injectExtras reads and withCallbackClass writes.
     */
    public static final String CALLBACK_CLASS_EXTRA = "callBackClass";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While viewInjector holds the global slot, the registration in injectBeforeCreate
        // attaches to it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged, so views, the listener and init are done before
        // onCreate returns.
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

    public static RegisterStep1ActivityBuilder builder(Context context) {
        return new RegisterStep1ActivityBuilder(context);
    }

    public static RegisterStep1ActivityBuilder builder(Fragment fragment) {
        return new RegisterStep1ActivityBuilder(fragment);
    }

    public static RegisterStep1ActivityBuilder builder(android.support.v4.app.Fragment fragment) {
        return new RegisterStep1ActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids differ from field names. agreementCheckbox comes from R.id.license, the same id the
        // password-reset screen binds as a plain View and hides.
        this.nextStepButton = ((Button) finder.findViewById(R.id.nextStep));
        this.passwordInput = ((EditText) finder.findViewById(R.id.inputPassword));
        this.agreementCheckbox = ((CheckedTextView) finder.findViewById(R.id.license));
        // A button missing from the layout just skips the listener.
        if (nextStepButton != null) {
            nextStepButton.setOnClickListener(new RegisterStep1ClickListener(this));
        }
        // init runs after binding because it adds the fragment and configures agreementCheckbox.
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

    public static class RegisterStep1ActivityBuilder extends ActivityIntentBuilder<RegisterStep1ActivityBuilder> {

        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public RegisterStep1ActivityBuilder(Context context) {
            super(context, RegisterStep1Activity_.class);
        }

        public RegisterStep1ActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), RegisterStep1Activity_.class);
            this.fragment = fragment;
        }

        public RegisterStep1ActivityBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RegisterStep1Activity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Tries the support fragment, then the framework fragment, then an Activity context, so
         * the result returns to the caller. A plain Context falls back to startActivity and the
         * request code is lost. Launch options go to the framework-fragment and plain-Context
         * calls only on API 16 and up. The support-fragment call never passes them.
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
         * Writes the class under "callBackClass", the key injectExtras reads.
         */
        public RegisterStep1ActivityBuilder withCallbackClass(Class value) {
            return ((RegisterStep1ActivityBuilder) super.extra("callBackClass", value));
        }
    }
}
