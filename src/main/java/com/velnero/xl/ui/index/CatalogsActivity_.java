/*
 * Subclass of CatalogsActivity that fills its injected fields, wires the close button and offers
 * an intent builder carrying the title and id extras. onCreate registers the instance with its own
 * notifier and copies the extras before the base onCreate, then sets the layout. Each
 * setContentView form fires the notifier, which runs onViewChanged to look up the views and
 * finally call init. Because the extras are copied first, init already sees title and catalogId.
 */
package com.velnero.xl.ui.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatalogsActivity_
        extends CatalogsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These are the extra keys read by injectExtras and written by the builder. The literal
     * "title" used there equals EXTRA_TITLE.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "id";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around restoreState and the base onCreate, so the
        // registration in restoreState lands on this instance's notifier; the previous notifier is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view triggers onViewChanged, which calls init, so init runs after
        // the extras are in place.
        setContentView(R.layout.a_catalogs);
    }

    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static IntentBuilder intent(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        catalogsView = ((CatalogsView) container.findViewById(R.id.catalogsView));
        titleView = ((TextView) container.findViewById(R.id.titleView));
        View view = container.findViewById(R.id.closePage);
        // The close button is optional in the layout; without it, no click handler is set.
        if (view != null) {
            view.setOnClickListener(new ClosePageListener(this));
        }
        init();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A key missing from the extras leaves its field at its current value, which is 0 or null
        // on a fresh activity.
        if (extras_ != null) {
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
            if (extras_.containsKey(EXTRA_ID)) {
                catalogId = extras_.getInt(EXTRA_ID);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that a newly set intent updates title and catalogId; init is not
        // run again here.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, CatalogsActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CatalogsActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), CatalogsActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starts from the support fragment, then the platform fragment, then the context. An
            // Activity context can get a result, while any other context only starts the activity,
            // with no request code.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Options can be passed only on API 16 and later, so older versions drop them.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public IntentBuilder title(String title) {
            return super.extra(EXTRA_TITLE, title);
        }

        public IntentBuilder id(int id) {
            return super.extra(EXTRA_ID, id);
        }
    }

}
