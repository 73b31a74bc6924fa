/*
 * Subclass of FollowActivity that its intent builder starts. It reads the id and type extras into
 * the parent's fields, sets the container layout and binds the action bar. initState registers the
 * activity on its notifier and reads the extras before the parent's onCreate. Setting the content
 * view afterwards fires onViewChanged, which binds actionBar and runs init, so both values are
 * ready by then. setIntent reads the extras again. FollowIntentBuilder starts the screen from a
 * Context or either kind of Fragment, and withId and withType put the two extras on the intent.
 */
package com.velnero.xl.ui.usercenter;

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
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowActivity_
    extends FollowActivity
	implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by readExtras. withId and withType write the same strings as literals, so both
     * must change together.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";

    /**
     * Notifier fired after each content view is set, with this activity registered on it in
     * initState.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// activityHelper is current only while initState and the parent's onCreate run, and the
		// previous notifier is restored afterwards.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(activityHelper);
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
		// Set after super.onCreate, so the extras are read and the parent's setup is done before
		// init runs.
		setContentView(R.layout.a_container);
    }

    private void initState(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Runs before super.onCreate, so userId and type already hold the intent's values when
		// init titles the bar.
		readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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

    public static FollowIntentBuilder intentBuilder(Context context) {
		return new FollowIntentBuilder(context);
    }

    public static FollowIntentBuilder intentBuilder(android.app.Fragment fragment) {
		return new FollowIntentBuilder(fragment);
    }

    public static FollowIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
		return new FollowIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
		// Must be bound before init, which titles actionBar.
		actionBar = ((MyActionBar) view.findViewById(R.id.actionBar));
		init();
    }

    private void readExtras() {
		Bundle extras_ = getIntent().getExtras();
		// An intent without extras, or without one of the keys, leaves that field at its current
		// value, which is 0 on a fresh start.
		if (extras_!= null) {
		    if (extras_.containsKey(EXTRA_ID)) {
		        userId = extras_.getInt(EXTRA_ID);
		    }
		    if (extras_.containsKey(EXTRA_TYPE)) {
		        type = extras_.getInt(EXTRA_TYPE);
		    }
		}
    }

    @Override
    public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readExtras();
    }

    /**
     * Stores a support Fragment, a platform Fragment, or neither when built from a Context.
     * startForResult decides the launch path by which one is set.
     */
    public static class FollowIntentBuilder
	extends ActivityIntentBuilder<FollowIntentBuilder>
    {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public FollowIntentBuilder(Context context) {
	    super(context, FollowActivity_.class);
	}

	public FollowIntentBuilder(Fragment fragment) {
	    super(fragment.getActivity(), FollowActivity_.class);
	    this.fragment = fragment;
	}

	public FollowIntentBuilder(android.support.v4.app.Fragment supportFragment) {
	    super(supportFragment.getActivity(), FollowActivity_.class);
	    this.supportFragment = supportFragment;
	}

	@Override
	public void startForResult(int requestCode) {
	    // A support fragment takes precedence and receives the result. lastOptions is left out
	    // here.
	    if (supportFragment!= null) {
		supportFragment.startActivityForResult(intent, requestCode);
	    } else {
	        if (fragment!= null) {
	            // The options overload is used only on Jelly Bean or later. Earlier releases drop
	            // lastOptions.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	                fragment.startActivityForResult(intent, requestCode, lastOptions);
	            } else {
	                fragment.startActivityForResult(intent, requestCode);
	            }
	        } else {
	            // Only an Activity can receive a result. For other contexts the screen starts
	            // normally without requestCode.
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

	/**
	 * Returns the builder so calls chain. For example, withId(5).withType(TYPE_FANS) gives userId
	 * 5 and the fans title.
	 */
	public FollowActivity_.FollowIntentBuilder withId(int id) {
		return super.extra("id", id);
	}

	public FollowActivity_.FollowIntentBuilder withType(int type) {
		return super.extra("type", type);
	}

    }

}
