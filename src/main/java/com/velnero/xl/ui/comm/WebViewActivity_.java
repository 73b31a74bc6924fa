/*
 * Subclass of WebViewActivity that loads intent extras into its fields, binds its views once the
 * layout is set and offers an IntentBuilder to start it. onCreate runs init_ before
 * super.onCreate, so the extras, the preferences helper and prepareUrl are ready first.
 * setContentView then fires the notifier, which calls onViewChanged to look up the views and call
 * initWebView. Extras are read again whenever setIntent is called, and the builder's setters write
 * the same keys that loadExtras reads.
 */
package com.velnero.xl.ui.comm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.PreferencesProvider;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_ extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by loadExtras and IntentBuilder.
     */
    public final static String EXTRA_INTRODUCE = "introduce";
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_SHOW_SHARE = "showShare";
    public final static String EXTRA_TYPE = "type";
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_ID = "id";
    public final static String EXTRA_SHOW_INPUT = "showInput";
    /**
     * This activity's own notifier; every setContentView override notifies it, so the views are
     * bound after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        // Makes this activity's notifier current so the listener registered in init_ attaches to
        // it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the setContentView overrides still
        // notify onViewChangedNotifier_ directly.
        setContentView(R.layout.a_webview);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        helper = PreferencesProvider.getInstance(this);
        loadExtras();
        // Called after loadExtras, so the intent values are already in the fields.
        prepareUrl();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change binds the views again and calls initWebView again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder newIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder newIntentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled here only on SDK levels below ECLAIR, and only for the first
                // key-down, not for repeats. On every level the event still goes on to super.
                if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews app) {
        // The views are bound before initWebView runs.
        actionBar = ((MyActionBar) app.findViewById(R.id.actionBar));
        commentView = ((InputCommentView) app.findViewById(R.id.inputCommentView));
        webView = ((WebView) app.findViewById(R.id.webView));
        initWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        shareItem = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadExtras() {
        // When there are no extras the fields stay as they are. Each key is read only when
        // present, so a missing key keeps the field's current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_INTRODUCE)) {
                shareText = (extras_.getString(EXTRA_INTRODUCE));
            }
            if (extras_.containsKey(EXTRA_TITLE)) {
                title = (extras_.getString(EXTRA_TITLE));
            }
            if (extras_.containsKey(EXTRA_SHOW_SHARE)) {
                shareVisible = (extras_.getBoolean(EXTRA_SHOW_SHARE));
            }
            if (extras_.containsKey(EXTRA_TYPE)) {
                // EXTRA_TYPE fills loadMode, and EXTRA_ID below fills type.
                loadMode = (extras_.getInt(EXTRA_TYPE));
            }
            if (extras_.containsKey(EXTRA_URL)) {
                url = (extras_.getString(EXTRA_URL));
            }
            if (extras_.containsKey(EXTRA_ID)) {
                type = (extras_.getInt(EXTRA_ID));
            }
            if (extras_.containsKey(EXTRA_SHOW_INPUT)) {
                commentVisible = (extras_.getBoolean(EXTRA_SHOW_INPUT));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras of a new intent; prepareUrl is not run again here.
        loadExtras();
    }

    /**
     * Builds the launch intent with extras and starts the activity from a context, a platform
     * fragment or a support fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context.
            // The result goes back to whichever one started the activity.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Launch options are passed only from Jelly Bean on.
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A context that is not an Activity cannot receive a result, so the
                            // activity starts without the request code.
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Each setter uses the same literal key as the matching EXTRA_ constant.
         */
        public WebViewActivity_ .IntentBuilder setIntroduce(String introduce) {
            return super.extra("introduce", introduce);
        }

        public WebViewActivity_ .IntentBuilder setTitle(String title) {
            return super.extra("title", title);
        }

        public WebViewActivity_ .IntentBuilder setShowShare(boolean showShare) {
            return super.extra("showShare", showShare);
        }

        public WebViewActivity_ .IntentBuilder setType(int type) {
            return super.extra("type", type);
        }

        public WebViewActivity_ .IntentBuilder setUrl(String url) {
            return super.extra("url", url);
        }

        public WebViewActivity_ .IntentBuilder setId(int id) {
            return super.extra("id", id);
        }

        public WebViewActivity_ .IntentBuilder setShowInput(boolean showInput) {
            return super.extra("showInput", showInput);
        }

    }

}
