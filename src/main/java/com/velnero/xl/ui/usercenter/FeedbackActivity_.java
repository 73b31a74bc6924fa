/*
 * Subclass of FeedbackActivity that its intent builder starts. It sets the feedback layout, binds
 * the views and wires the submit button. onCreate makes this activity's notifier current during
 * the parent's onCreate, then sets the content view. Each setContentView overload fires
 * onViewChanged, which looks up the input field and action bar, hooks the submit button to a click
 * listener and runs init. The class adds no thread routing. FeedbackIntentBuilder starts the
 * screen from a Context or from either kind of Fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_
    extends FeedbackActivity
	implements HasViews, OnViewChangedListener
{

    /**
     * Notifier fired after each content view is set. initState registers this activity as its
     * listener.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// activityHelper stays current only while initState and the parent's onCreate run, and the
		// earlier notifier is then restored.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(activityHelper);
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
		// Comes after super.onCreate, so the parent's applyTheme and setup run before views are
		// bound and init runs.
		setContentView(R.layout.a_feedback);
    }

    private void initState(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Calls onViewChanged, so each overload rebinds the views, re-wires the button and runs
		// init again.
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

    public static FeedbackIntentBuilder intentBuilder(Context context) {
		return new FeedbackIntentBuilder(context);
    }

    public static FeedbackIntentBuilder intentBuilder(android.app.Fragment fragment) {
		return new FeedbackIntentBuilder(fragment);
    }

    public static FeedbackIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
		return new FeedbackIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
		// Fields are bound before init, which may close the screen and then applies the action bar
		// mode.
		inputView = ((EditText) view.findViewById(R.id.inputView));
		actionBar = ((MyActionBar) view.findViewById(R.id.actionBar));
        {
            View view_ = view.findViewById(R.id.submitBtn);
            // The click listener is attached only if the layout contains submitBtn. Without that
            // view, no click leads to submitFeedback.
            if (view_!= null) {
                view_.setOnClickListener(new FeedbackSubmitClickListener(this));
            }
        }
		init();
    }

    /**
     * Holds either a support Fragment, a platform Fragment, or neither when made from a Context.
     * startForResult routes the launch by which one is set.
     */
    public static class FeedbackIntentBuilder
	extends ActivityIntentBuilder<FeedbackIntentBuilder>
    {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public FeedbackIntentBuilder(Context context) {
	    super(context, FeedbackActivity_.class);
	}

	public FeedbackIntentBuilder(Fragment fragment) {
	    super(fragment.getActivity(), FeedbackActivity_.class);
	    this.fragment = fragment;
	}

	public FeedbackIntentBuilder(android.support.v4.app.Fragment supportFragment) {
	    super(supportFragment.getActivity(), FeedbackActivity_.class);
	    this.supportFragment = supportFragment;
	}

	@Override
	public void startForResult(int requestCode) {
	    // A support fragment wins and gets the result itself. lastOptions is not used on this
	    // path.
	    if (supportFragment!= null) {
		supportFragment.startActivityForResult(intent, requestCode);
	    } else {
	        if (fragment!= null) {
	            // The options overload is called only on Jelly Bean and newer. Older releases
	            // launch without lastOptions.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	                fragment.startActivityForResult(intent, requestCode, lastOptions);
	            } else {
	                fragment.startActivityForResult(intent, requestCode);
	            }
	        } else {
	            // Only an Activity can get a result back. Other contexts launch normally and
	            // requestCode is ignored.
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
