/*
 * Subclass of UserSettingActivity that supplies its injections and thread hops. It sets
 * shareHelper before the parent's onCreate, then binds views and click listeners once the layout
 * is set, and finally calls initViews. It hands clearCache to BackgroundExecutor and posts
 * onCacheCleared to a main-looper handler. The static callSuper helpers and the private superX
 * methods let those tasks reach the parent's method bodies. IntentBuilder starts the activity from
 * a Context or from either kind of Fragment.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.PreferencesProvider;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserSettingActivity_
        extends UserSettingActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Let the posted runnable and the background task reach the parent's implementations
    static void callSuperOnCacheCleared(UserSettingActivity_ activity) {
        activity.superOnCacheCleared();
    }

    static void callSuperClearCache(UserSettingActivity_ activity) {
        activity.superClearCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper;
        // Makes viewHelper the current notifier so injectOnCreate's registration lands on it; the
        // previous notifier is restored after super.onCreate.
        previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so shareHelper is set before the parent's onCreate and
        // before initViews.
        injectOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Inflating after the notifier is restored still reaches onViewChanged, because
        // setContentView notifies viewHelper directly.
        setContentView(R.layout.a_user_setting);
    }

    private void injectOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Supplies the parent's @Bean field.
        shareHelper = PreferencesProvider.getInstance(((Context) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after inflating, so the bindings in onViewChanged
        // follow whichever overload is used.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * Builder entry points; a fragment passed here is used in startForResult so the result returns
     * to it.
     */
    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews sourceView) {
        // Each view is looked up in the current layout. A missing view leaves its field null and
        // gets no listener, and viewById_ is reused for the views that have no field.
        this.actionBar = ((MyActionBar) sourceView.findViewById(R.id.actionBar));
        this.logoutView = ((View) sourceView.findViewById(R.id.logout));
        this.mobileDownloadSwitch = ((SwitchButton) sourceView.findViewById(R.id.mobileDownload));
        this.modifyPasswordView = ((View) sourceView.findViewById(R.id.modifyPassword));
        View viewById_ = sourceView.findViewById(R.id.checkUpdate);
        if (viewById_!= null) {
            viewById_.setOnClickListener(new UserSettingCheckUpdateClickListener(this));
        }
        viewById_= ((View) sourceView.findViewById(R.id.recommand));
        if (viewById_!= null) {
            viewById_.setOnClickListener(new UserSettingShareClickListener(this));
        }
        if (modifyPasswordView!= null) {
            modifyPasswordView.setOnClickListener(new UserSettingResetPasswordClickListener(this));
        }
        viewById_= ((View) sourceView.findViewById(R.id.emotionClock));
        if (viewById_!= null) {
            viewById_.setOnClickListener(new UserSettingAlarmListClickListener(this));
        }
        viewById_= ((View) sourceView.findViewById(R.id.clearCache));
        if (viewById_!= null) {
            viewById_.setOnClickListener(new UserSettingClearCacheClickListener(this));
        }
        if (logoutView!= null) {
            logoutView.setOnClickListener(new UserSettingLogoutClickListener(this));
        }
        // Called after every field and listener is set, because initViews dereferences logoutView,
        // modifyPasswordView and mobileDownloadSwitch directly.
        initViews();
    }

    /**
     * Moves the parent's UI work onto the main thread, since this override can be called from the
     * background cache task.
     */
    @Override
    public void onCacheCleared() {
        handler.post(new UserSettingInitRunnable(this));
    }

    /**
     * Returns at once, so the cache work no longer runs on the calling thread, which
     * onClearCacheClicked left showing the loading indicator.
     */
    @Override
    public void clearCache() {
        BackgroundExecutor
                .execute(new UserSettingBackgroundTask(this, "", 0, ""));
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UserSettingActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserSettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserSettingActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Uses the same launch order as the profile builder: support fragment, platform fragment,
         * Activity context, then a plain Context, which returns no result.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
                return ;
            }
            if (fragment!= null) {
                // The Fragment and Context overloads that take lastOptions exist only from API 16.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                    return ;
                }
                fragment.startActivityForResult(intent, requestCode);
                return ;
            }
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context),intent,requestCode,  lastOptions);
                return ;
            }
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
                return ;
            }
            context.startActivity(intent);
        }

    }

    /**
     * Runs UserSettingActivity's own onCacheCleared and skips the override that posts to the
     * handler; it is reached through callSuperOnCacheCleared.
     */
    private void superOnCacheCleared() {
        super.onCacheCleared();
    }

    /**
     * Runs the parent's cache clearing directly and skips the BackgroundExecutor override. Its
     * onCacheCleared call still goes to this class's override, so the UI update is posted to the
     * main thread.
     */
    private void superClearCache() {
        super.clearCache();
    }

}
