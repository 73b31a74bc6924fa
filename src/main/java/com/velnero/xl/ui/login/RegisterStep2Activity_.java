/*
 * Activity subclass that binds the second registration step's views, click handlers and intent
 * extras onto RegisterStep2Activity. In onCreate it loads the SMS code, password, mobile number
 * and callback class from the extras. It then sets the layout, which fires onViewChanged to look
 * up the gender labels and date picker and attach their listeners. The nested builder builds the
 * launch intent: its with- methods fill the same extras, and startForResult launches from
 * whichever fragment, activity or context created it.
 */
package com.velnero.xl.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velnero.xl.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterStep2Activity_
        extends
        RegisterStep2Activity
        implements HasViews, OnViewChangedListener {

    /**
     * These are the intent extra keys. loadExtras and the builder repeat the same literal strings,
     * so any key changed here must be changed there too.
     */
    public final static String EXTRA_SMS_CODE = "smscode";
    public final static String EXTRA_PASSWORD = "password" ;
    public final static String EXTRA_MOBILE = "mobile";
    public final static String EXTRA_CALL_BACK_CLASS = "callBackClass";

    /**
     * Per-instance notifier that receives the view listener registered during onCreate and is
     * fired by every setContentView overload.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(
            android.os.Bundle bundle) {
        // Makes viewNotifier the current notifier while the annotations initialise, so
        // registerOnViewChangedListener attaches this activity to it; the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        // Extras are loaded before super.onCreate so the parent's onCreate already sees authCode,
        // password, tel and callbackClass.
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
        // Setting the layout last fires onViewChanged, which binds the views and click listeners.
        setContentView(R.layout.a_register_step2);
    }

    private void initAnnotations(
            android.os.Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    @Override
    public void setContentView(
            int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view hierarchy exists, so the lookups in
        // onViewChanged can find the widgets.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(
            View view,
            android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(
            View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    /**
     * Entry points for building the launch intent from an activity or other context, a platform
     * fragment, or a support fragment.
     */
    public static RegisterStep2ActivityBuilder intentBuilder(
            Context context) {
        return new RegisterStep2ActivityBuilder(context);
    }

    public static RegisterStep2ActivityBuilder intentBuilder(
            Fragment supportFragment) {
        return new RegisterStep2ActivityBuilder(supportFragment);
    }

    public static RegisterStep2ActivityBuilder intentBuilder(
            android.support.v4.app.Fragment fragment) {
        return new RegisterStep2ActivityBuilder(fragment);
    }

    /**
     * Binds the gender labels and the date picker, then attaches the click listeners. Each
     * listener is set only if its view was found, so a layout without one of these ids leaves that
     * field null and skips its listener.
     */
    @Override
    public void onViewChanged(
            HasViews container) {
        this.maleLabel = ((TextView) container.findViewById(R.id.genderMale));
        this.birthdayPicker = ((DatePicker) container.findViewById(R.id.datePicker));
        this.femaleLabel = ((TextView) container.findViewById(R.id.genderFemale));
        if (femaleLabel != null) {
            femaleLabel.setOnClickListener(new RegisterStep2FemaleClickListener(this));
        }
        View registerView = container.findViewById(R.id.register);
        if (registerView != null) {
            registerView.setOnClickListener(new RegisterStep2SubmitClickListener(this));
        }
        if (maleLabel != null) {
            maleLabel.setOnClickListener(new RegisterStep2MaleClickListener(this));
        }
    }

    private void loadExtras() {
        // Each extra is copied only when its key is present, so a missing key keeps the field's
        // previous value instead of nulling it.
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("smscode")) {
                this.authCode = ((String) extras_.getString("smscode"));
            }
            if (extras_.containsKey("password")) {
                this.password = ((String) extras_.getString("password"));
            }
            if (extras_.containsKey("mobile")) {
                this.tel = ((String) extras_.getString("mobile"));
            }
            if (extras_.containsKey("callBackClass")) {
                // Stored as a Serializable extra, which works because Class is Serializable; the
                // cast restores the type.
                this.callbackClass = ((Class) extras_.getSerializable("callBackClass"));
            }
        }
    }

    @Override
    public void setIntent(
            Intent newIntent) {
        // Re-reads the extras so a newly set intent replaces the values read at creation.
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Builds the intent for this activity and remembers the fragment it was created from, so the
     * result can be routed back to that fragment.
     */
    public static class RegisterStep2ActivityBuilder
            extends
            ActivityIntentBuilder<RegisterStep2ActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public RegisterStep2ActivityBuilder(Context context) {
            super(context, RegisterStep2Activity_.class);
        }

        public RegisterStep2ActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), RegisterStep2Activity_.class);
            this.fragment = fragment;
        }

        public RegisterStep2ActivityBuilder(
                android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterStep2Activity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public void startForResult(
                int requestCode) {
            // Picks the launcher in this order: support fragment, platform fragment, activity,
            // plain context. For example, a builder made from an Activity with no fragment uses
            // ActivityCompat, so the result returns to that activity.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The overload that takes an options Bundle exists only from JELLY_BEAN on, so
                    // older devices start the activity without lastOptions.
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context)
                                , intent
                                , requestCode
                                , lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started.
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Each with- method stores one extra under the key loadExtras reads and returns the
         * builder for chaining.
         */
        public RegisterStep2ActivityBuilder withSmsCode(String smscode) {
            return ((RegisterStep2ActivityBuilder) super.extra("smscode", smscode));
        }

        public RegisterStep2ActivityBuilder withPassword(String password) {
            return ((RegisterStep2ActivityBuilder) super.extra("password", password));
        }

        public RegisterStep2ActivityBuilder withMobile(String mobile) {
            return ((RegisterStep2ActivityBuilder) super.extra("mobile", mobile));
        }

        public RegisterStep2ActivityBuilder withCallBackClass(Class callBackClass) {
            return ((RegisterStep2ActivityBuilder) super.extra("callBackClass", callBackClass));
        }
    }

}
