/*
 * Subclass that prepares the detail screen: it reads the Talk extra from the intent, finds the
 * view fields once content is set, then runs init. onCreate swaps in this instance's notifier,
 * registers it and injects extras, then calls the parent onCreate, which creates the menu helper.
 * Only after that does setContentView fire onViewChanged, so talk and the helper both exist when
 * init starts. The nested Builder creates the launching intent with the talk extra and starts the
 * screen from a context, a framework fragment or a support fragment.
 */
package com.velnero.xl.ui.talk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkDetailActivity_ extends TalkDetailActivity implements
		HasViews,
		OnViewChangedListener {

	/**
	 * Must match the key used by Builder.talk, or injectExtras will not find the talk.
	 */
	public final static String TALK_KEY = "talk";

	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier
				.replaceNotifier(injectionHelper);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
		// Called after the parent onCreate so that everything init needs already exists when the
		// views are reported.
		setContentView(R.layout.a_talk_detail);
	}

	private void initInjection(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		injectExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant reports the new content, which reassigns the view fields and
		// runs init again.
		injectionHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectionHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectionHelper.notifyViewChanged((HasViews) this);
	}

	public static Builder builder(Context context) {
		return new Builder(context);
	}

	public static Builder builder(Fragment fragment) {
		return new Builder(fragment);
	}

	public static Builder builder(android.support.v4.app.Fragment fragment) {
		return new Builder(fragment);
	}

	@Override
	public void onViewChanged(HasViews view) {
		this.listView =
				((PullToRefreshListView) view.findViewById(R.id.listView));
		this.commentInput =
				((InputCommentView) view.findViewById(R.id.inputCommentView));
		this.actionBar =
				((MyActionBar) view.findViewById(R.id.actionBar));
		this.init();
	}

	private void injectExtras() {
		Bundle args_ = getIntent().getExtras();
		// With no extras or no "talk" key, talk keeps its current value.
		if (args_ != null) {
			if (args_.containsKey(TALK_KEY)) {
				talk = ((Talk) args_.getParcelable(TALK_KEY));
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads the extras so talk follows the replacement intent.
		injectExtras();
	}

	public static class Builder extends
			ActivityIntentBuilder<Builder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public Builder(Context context) {
			super(context, TalkDetailActivity_.class);
		}

		public Builder(Fragment fragment) {
			super(fragment.getActivity(), TalkDetailActivity_.class);
			this.fragment = fragment;
		}

		public Builder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), TalkDetailActivity_.class);
			this.supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment != null) {
					// Launch options are passed only from API 16 (Jelly Bean) up, where that
					// overload exists.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fragment.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult((Activity) context, intent,
								requestCode, lastOptions);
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

		public Builder talk(Talk talk) {
			// Stores the talk under the same "talk" key that injectExtras reads.
			return super.extra("talk", talk);
		}
	}
}
