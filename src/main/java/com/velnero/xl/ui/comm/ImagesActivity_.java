/*
 * Generated AndroidAnnotations subclass that does the wiring ImagesActivity declares with
 * annotations. Before the superclass onCreate, onCreate registers itself with its own notifier,
 * injects the imageUrls and urls extras and runs initUrls; then it sets the layout. Every
 * setContentView override fires the notifier, whose onViewChanged callback binds viewPager and
 * indicator and runs setupViewPager. IntentBuilder_ builds the launching intent with the same
 * extra keys and starts it from a context, a platform fragment or a support fragment.
 */
package com.velnero.xl.ui.comm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.viewpager.CirclePageIndicator;
import com.velnero.xl.ui.comm.viewpager.InfiniteViewPager;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagesActivity_
    extends ImagesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    public final static String EXTRA_IMAGE_URLS = "imageUrls";
    public final static String EXTRA_URLS = "urls";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registerOnViewChangedListener call inside
        // init_ land on viewHelper. The previous notifier is put back into the static slot
        // afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set only after init_ has run, so the setupViewPager call it triggers sees
        // the injected extras and the result of initUrls.
        setContentView(R.layout.a_images);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        initUrls();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-binds the views and re-runs setupViewPager.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static ImagesActivity_.IntentBuilder_ intent(Context context) {
        return new ImagesActivity_.IntentBuilder_(context);
    }

    public static ImagesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ImagesActivity_.IntentBuilder_(fragment);
    }

    public static ImagesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImagesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((InfiniteViewPager) hasViews.findViewById(R.id.viewPager));
        indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indicator));
        // setupViewPager runs only after both fields are bound, since it uses viewPager and
        // indicator.
        setupViewPager();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, the fields keep their prior values. A key that is present but
        // holds null sets its field to null.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_IMAGE_URLS)) {
                imageUrls = ((ArrayList<String> ) extras_.getStringArrayList(EXTRA_IMAGE_URLS));
            }
            if (extras_.containsKey(EXTRA_URLS)) {
                urls = extras_.getStringArray(EXTRA_URLS);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras, but initUrls does not run again, so a new urls array
        // without a list does not reach imageUrls.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ImagesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the intent context; the fragment is kept so
            // the result goes back to it.
            super(fragment.getActivity(), ImagesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImagesActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // each route returns the result to its caller.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Launch options are passed only from Jelly Bean on, where that overload
                    // exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public ImagesActivity_.IntentBuilder_ imageUrls(ArrayList<String> imageUrls) {
            // Stored under the same key that injectExtras_ reads back with getStringArrayList.
            return super.extra("imageUrls", (Serializable) imageUrls);
        }

        public ImagesActivity_.IntentBuilder_ urls(String[] urls) {
            return super.extra("urls", urls);
        }

    }

}
