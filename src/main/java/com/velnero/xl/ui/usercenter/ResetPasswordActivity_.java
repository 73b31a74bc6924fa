/*
 * Extends ResetPasswordActivity to build its screen. onCreate attaches this activity to a
 * view-change notifier and sets the layout. The resulting notification lands in onViewChanged,
 * which binds the two password fields and the action bar and then calls setupViews. The nested
 * IntentBuilder starts the screen from a Context or from either kind of Fragment. The input fields
 * are null until the layout is set, so submitPasswordChange can work only after that.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass restores the notifier replaced by OnViewChangedNotifier.replaceNotifier after
 * super.onCreate, sets the layout, and notifies after each setContentView overload.
 */
public final class ResetPasswordActivity_ extends ResetPasswordActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Each activity instance owns its own notifier. It fires after any setContentView overload, so
     * views are rebound and setupViews runs again each time.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes the current one, and the returned previous notifier is kept so it
        // can be restored after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set after BaseActivity.onCreate returns, so the view callbacks see a fully
        // created activity.
        setContentView(R.layout.a_reset_password);
    }

    private void registerNotifier(final Bundle savedInstanceState) {
        // The listener attaches to whichever notifier is current, so this must run while this
        // activity's notifier is installed.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged((HasViews)this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged((HasViews)this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged((HasViews)this);
    }

    public static ResetPasswordActivity_.IntentBuilder builder(Context context) {
        return new ResetPasswordActivity_.IntentBuilder(context);
    }

    public static ResetPasswordActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new ResetPasswordActivity_.IntentBuilder(fragment);
    }

    public static ResetPasswordActivity_.IntentBuilder builder(Fragment fragment) {
        return new ResetPasswordActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field names differ from the layout ids: oldPasswordInput comes from oldPwdInput and
        // newPasswordInput from newPwdInput.
        this.oldPasswordInput = (EditText) hasViews.findViewById(R.id.oldPwdInput);
        this.actionBar = (MyActionBar) hasViews.findViewById(R.id.actionBar);
        this.newPasswordInput = (EditText) hasViews.findViewById(R.id.newPwdInput);
        // setupViews runs only after all three lookups, because applyActionBarMode styles the
        // action bar that was just bound.
        setupViews();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ResetPasswordActivity_.IntentBuilder> {

        /**
         * Which of these two is set depends on the constructor used. A plain Context leaves both
         * null and selects the context branch of startForResult.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ResetPasswordActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity is the launching context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), ResetPasswordActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ResetPasswordActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment takes priority, and its overload takes no options, so lastOptions
            // is not passed on this path.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The options-taking overload on platform fragments exists from API 16; on
                    // older versions lastOptions is dropped.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result. Any other context starts the intent
                    // plainly, and requestCode has no effect.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
