/*
 * Subclass of ChooseCityActivity that the intent builder starts. It sets the layout, binds views
 * and moves the annotated methods onto their threads. onCreate installs this activity's own
 * notifier while the parent's onCreate runs, then sets the content view. Each setContentView
 * overload fires the notifier, which calls onViewChanged to look up the list and the letter bar
 * and run init. loadCities goes to BackgroundExecutor, while fetchCities and showCities are posted
 * to a main-looper Handler. Those tasks reach the parent's bodies through the super* bridge
 * methods. ChooseCityIntentBuilder starts the screen from a Context or from either kind of
 * Fragment.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.extras.pinnedheaderlistview.PinnedHeaderListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.City;
import com.velnero.xl.ui.comm.AlphabetScrollBar;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseCityActivity_
    extends ChooseCityActivity
	implements HasViews, OnViewChangedListener
{

    /**
     * Notifier whose listeners run after each content view is set. This activity registers itself
     * on it in initState.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so runnables posted from the background thread run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// While activityHelper is the current notifier, initState and the parent's onCreate
		// register their listeners on it. The previous notifier is put back afterwards so it is
		// left as it was.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(activityHelper);
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
		// Runs after super.onCreate, so view binding and init happen only once the parent's setup
		// has finished.
		setContentView(R.layout.a_citys);
    }

    private void initState(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Fills the @SystemService inflater field before the parent's onCreate runs.
		inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Fires onViewChanged, which binds the views and runs init. All three overloads do this,
		// so each content-view change runs init again.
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

    public static ChooseCityIntentBuilder intentBuilder(Context context) {
		return new ChooseCityIntentBuilder(context);
    }

    public static ChooseCityIntentBuilder intentBuilder(android.app.Fragment fragment) {
		return new ChooseCityIntentBuilder(fragment);
    }

    public static ChooseCityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
		return new ChooseCityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
		// Both views must be found before init runs, because init uses alphabetScrollBar straight
		// away.
		cityListView = ((PinnedHeaderListView) view.findViewById(R.id.cityListView));
		alphabetScrollBar = ((AlphabetScrollBar) view.findViewById(R.id.alphabetScrollBar));
		init();
    }

    @Override
    public void fetchCities() {
		// loadCities calls this on a worker thread. The post moves the network call onto the UI
		// thread.
		handler.post(new ChooseCityInitRunnable(this));
    }

    @Override
    public void showCities(List<City> cities) {
		// Handler posts run in the order they were made, so the stored list is shown before the
		// fetch posted after it runs.
		handler.post(new ChooseCityLoadRunnable(this, cities));
    }

    @Override
    public void loadCities() {
		// Returns at once. The parent's database read runs on the executor's thread and later
		// posts its results back.
		BackgroundExecutor.execute(new ChooseCityBackgroundTask(this, "", 0, ""));
    }

    // Let the posted runnables and the background task reach the parent's bodies.
    void superLoadCities() {
		super.loadCities();
    }

    void superFetchCities() {
		super.fetchCities();
    }

    void superShowCities(List<City> cities) {
		super.showCities(cities);
    }

    /**
     * Holds at most one caller: a support Fragment, a platform Fragment, or neither when built
     * from a Context. startForResult chooses its route by which one is set.
     */
    public static class ChooseCityIntentBuilder
	extends ActivityIntentBuilder<ChooseCityIntentBuilder>
    {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public ChooseCityIntentBuilder(Context context) {
	    super(context, ChooseCityActivity_.class);
	}

	public ChooseCityIntentBuilder(Fragment fragment) {
	    super(fragment.getActivity(), ChooseCityActivity_.class);
	    this.fragment = fragment;
	}

	public ChooseCityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
	    super(supportFragment.getActivity(), ChooseCityActivity_.class);
	    this.supportFragment = supportFragment;
	}

	@Override
	public void startForResult(int requestCode) {
	    // A support fragment is checked first and receives the result itself. lastOptions is not
	    // passed on this route.
	    if (supportFragment!= null) {
		supportFragment.startActivityForResult(intent, requestCode);
	    } else {
	        if (fragment!= null) {
	            // The options overload is used only on Jelly Bean and later. Older releases start
	            // the screen without lastOptions.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	                fragment.startActivityForResult(intent, requestCode, lastOptions);
	            } else {
	                fragment.startActivityForResult(intent, requestCode);
	            }
	        } else {
	            // Only an Activity can receive a result. For any other Context the screen starts
	            // plainly and requestCode is not used.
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
