/*
 * Subclass of DownloadListActivity that its intent builder starts. It sets the container layout,
 * binds the action bar and moves the annotated methods onto their threads. onCreate makes this
 * activity's notifier current while the parent's onCreate runs, then sets the content view. Each
 * setContentView overload fires the notifier, which binds actionBar and runs init. loadDownloads
 * goes to BackgroundExecutor, showDownloads is posted to a main-looper Handler, and both reach the
 * parent's bodies through the super* bridges. DownloadListIntentBuilder starts the screen from a
 * Context or from either kind of Fragment.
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

import com.velnero.xl.R;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.ui.view.MyActionBar;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadListActivity_
    extends DownloadListActivity
	implements HasViews, OnViewChangedListener
{

    /**
     * Notifier fired after each content view is set. initState registers this activity on it.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    /**
     * Main-looper handler that carries download results from the worker thread to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Listeners registered during initState and the parent's onCreate attach to
		// activityHelper. The notifier that was current before is restored right after.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(activityHelper);
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
		// Set only after super.onCreate, so the parent's applyTheme and setup happen before any
		// view binding or init.
		setContentView(R.layout.a_container);
    }

    private void initState(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Fires onViewChanged, which binds actionBar and runs init. Each overload does this, so
		// each content-view change runs init again.
		activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
		super.setContentView(view);
		activityHelper.notifyViewChanged(this);
    }

    public static DownloadListIntentBuilder intentBuilder(Context context) {
		return new DownloadListIntentBuilder(context);
    }

    public static DownloadListIntentBuilder intentBuilder(android.app.Fragment fragment) {
		return new DownloadListIntentBuilder(fragment);
    }

    public static DownloadListIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
		return new DownloadListIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
		// Must run before init, which titles actionBar and places the fragment.
		actionBar = ((MyActionBar) view.findViewById(R.id.actionBar));
		init();
    }

    @Override
    public void showDownloads(List<DownloadItem> downloads) {
		// Posts to the main thread so the parent's body can touch the fragment safely.
		handler.post(new DownloadListUpdater(this, downloads));
    }

    @Override
    public void loadDownloads() {
		// Returns at once. The parent's loadDownloads then runs on the executor's thread.
		BackgroundExecutor.execute(new DownloadListBackgroundTask(this, "", 0, ""));
    }

    // Let the posted runnable and the background task reach the parent's bodies.
    void superLoadDownloads() {
		super.loadDownloads();
    }

    void superShowDownloads(List<DownloadItem> downloads) {
		super.showDownloads(downloads);
    }

    /**
     * Keeps either a support Fragment, a platform Fragment, or neither when built from a Context.
     * startForResult picks its route by which one is present.
     */
    public static class DownloadListIntentBuilder
	extends ActivityIntentBuilder<DownloadListIntentBuilder>
    {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public DownloadListIntentBuilder(Context context) {
	    super(context, DownloadListActivity_.class);
	}

	public DownloadListIntentBuilder(Fragment fragment) {
	    super(fragment.getActivity(), DownloadListActivity_.class);
	    this.fragment = fragment;
	}

	public DownloadListIntentBuilder(android.support.v4.app.Fragment supportFragment) {
	    super(supportFragment.getActivity(), DownloadListActivity_.class);
	    this.supportFragment = supportFragment;
	}

	@Override
	public void startForResult(int requestCode) {
	    // The support fragment is tried first and receives the result directly. No options bundle
	    // is passed here.
	    if (supportFragment!= null) {
		supportFragment.startActivityForResult(intent, requestCode);
	    } else {
	        if (fragment!= null) {
	            // The options overload is used only from Jelly Bean up. Earlier releases omit
	            // lastOptions.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	                fragment.startActivityForResult(intent, requestCode, lastOptions);
	            } else {
	                fragment.startActivityForResult(intent, requestCode);
	            }
	        } else {
	            // A result can only go to an Activity. Any other Context gets a plain start, and
	            // requestCode is unused.
	            if (context instanceof Activity) {
	                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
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

    }

}
