/*
 * Wires QueryGroupActivity's views and provides an intent builder for starting it. onCreate
 * registers this instance with its own OnViewChangedNotifier while the parent onCreate runs,
 * restores the previous notifier, and then sets the a_query_group layout. Each setContentView
 * overload notifies the helper, which calls onViewChanged to look up the child views, attach the
 * button listeners and run setupViews. IntentBuilder starts the activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.velnero.xl.ui.talk.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnero.xl.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QueryGroupActivity_ extends QueryGroupActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the global notifier scopes the registration to this activity's helper; the
		// previous notifier is restored right after super.onCreate.
		OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		registerCallbacks(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousHelper);
		// The layout is set only after super.onCreate, so QueryGroupActivity's applyTheme has
		// already run when the views are created.
		setContentView(R.layout.a_query_group);
	}
	
	private void registerCallbacks(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		annotationHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged((HasViews) this);
	}
	
	/**
	 * There is one factory per kind of launcher, and each returns a builder aimed at
	 * QueryGroupActivity_.
	 */
	public static QueryGroupActivity_.IntentBuilder intentFor(Context context) {
		return new QueryGroupActivity_.IntentBuilder(context);
	}
	
	public static QueryGroupActivity_.IntentBuilder intentFor(Fragment fragment) {
		return new QueryGroupActivity_.IntentBuilder(fragment);
	}
	
	public static QueryGroupActivity_.IntentBuilder intentFor(android.support.v4.app.Fragment fragment) {
		return new QueryGroupActivity_.IntentBuilder(fragment);
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		// The layout ids differ from the field names: inputView fills queryInput, queryBtn fills
		// queryButton, emptyInfo fills emptyView, and backBtn fills backButton.
		loadingView = hasViews.findViewById(R.id.loadingView);
		queryInput = (EditText) hasViews.findViewById(R.id.inputView);
		queryButton = (ImageView) hasViews.findViewById(R.id.queryBtn);
		emptyView = hasViews.findViewById(R.id.emptyInfo);
		resultList = (ListView) hasViews.findViewById(R.id.listView);
		backButton = (ImageView) hasViews.findViewById(R.id.backBtn);
		// A click listener is attached only when the layout actually contains that button.
		if (queryButton != null) {
			queryButton.setOnClickListener(new QueryGroupActivityClickListener(this));
		}
		if (backButton != null) {
			backButton.setOnClickListener(new QueryGroupBackClickListener(this));
		}
		// setupViews runs last because it uses backButton, queryButton and resultList, which must
		// be assigned above.
		setupViews();
	}
	
	public static class IntentBuilder extends ActivityIntentBuilder<QueryGroupActivity_.IntentBuilder> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;
		
		public IntentBuilder(Context context) {
			super(context, QueryGroupActivity_.class);
		}
		
		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), QueryGroupActivity_.class);
			this.fragment = fragment;
		}
		
		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), QueryGroupActivity_.class);
			supportFragment = fragment;
		}
		
		/**
		 * Picks the launcher in this order: support fragment, then platform fragment, then the
		 * context. lastOptions goes to the platform fragment only on API 16 and later, where the
		 * overload with options exists. A non-Activity context starts the intent without a request
		 * code, so no result comes back.
		 */
		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment != null) {
					if (Build.VERSION.SDK_INT >= 16) {
						fragment.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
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
	}
}
