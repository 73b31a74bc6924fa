/*
 * Generated subclass that is actually launched for LoginActivity: it binds the two input fields
 * and attaches a click listener to each of six buttons. onCreate installs its own notifier while
 * extras are injected, so the listener registration lands on it, then restores the previous one.
 * Inflating the layout afterwards triggers onViewChanged. No init-style method is called, because
 * LoginActivity has none. The callback class is read under "callbackClass", unlike the
 * "callBackClass" key used by the register and reset builders, and is read again on setIntent. The
 * nested builder writes that key and chooses the launch path.
 */
package com.velnero.xl.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velnero.xl.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements
		HasViews, OnViewChangedListener {

	/**
	 * Notifies this activity after every setContentView overload.
	 */
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	/**
	 * Same key that injectExtras reads and withCallbackClass writes.
	 */
	public static final String CALLBACK_CLASS_EXTRA = "callbackClass";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The registerOnViewChangedListener call in injectBeforeCreate attaches to viewInjector
		// because it sits in the global slot here. The previous notifier is restored after
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
		injectBeforeCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflation fires onViewChanged, so fields and listeners are ready when onCreate returns.
		setContentView(R.layout.a_login);
	}

	private void injectBeforeCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		injectExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	public static LoginActivityBuilder builder(Context context) {
		return new LoginActivityBuilder(context);
	}

	public static LoginActivityBuilder builder(Fragment fragment) {
		return new LoginActivityBuilder(fragment);
	}

	public static LoginActivityBuilder builder(android.support.v4.app.Fragment fragment) {
		return new LoginActivityBuilder(fragment);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// accountInput comes from R.id.inputAccount and passwordInput from R.id.inputPassword; any
		// layout id rename must be mirrored here.
		this.accountInput = ((EditText) finder.findViewById(R.id.inputAccount));
		this.passwordInput = ((EditText) finder.findViewById(R.id.inputPassword));

		// Each button is optional: a null lookup just skips its listener. Every listener is
		// constructed with this activity.
		View view_sinaLogin = finder.findViewById(R.id.sinaLogin);
		if (view_sinaLogin != null) {
			view_sinaLogin.setOnClickListener(new SinaLoginClickListener(this));
		}

		View view_qqLogin = finder.findViewById(R.id.qqLogin);
		if (view_qqLogin != null) {
			view_qqLogin.setOnClickListener(new QzoneLoginClickListener(this));
		}

		View view_forgetPwd = finder.findViewById(R.id.forgetPwd);
		if (view_forgetPwd != null) {
			view_forgetPwd.setOnClickListener(new ForgetPasswordLinkClickListener(this));
		}

		View view_login = finder.findViewById(R.id.login);
		if (view_login != null) {
			view_login.setOnClickListener(new LoginClickListener(this));
		}

		View view_register = finder.findViewById(R.id.register);
		if (view_register != null) {
			view_register.setOnClickListener(new RegisterLinkClickListener(this));
		}

		View view_wechatLogin = finder.findViewById(R.id.wechatLogin);
		if (view_wechatLogin != null) {
			view_wechatLogin.setOnClickListener(new WeixinLoginClickListener(this));
		}

	}

	private void injectExtras() {
		// With no extras, callbackClass keeps its current value, which is null on a fresh
		// instance.
		Bundle args_ = getIntent().getExtras();
		if (null != args_) {
			if (args_.containsKey("callbackClass"))
				this.callbackClass = ((Class) args_.getSerializable("callbackClass"));
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-reads extras so a replacement intent can change callbackClass.
		super.setIntent(newIntent);
		injectExtras();
	}

	public static class LoginActivityBuilder extends ActivityIntentBuilder<LoginActivityBuilder> {

		private Fragment fragment;

		private android.support.v4.app.Fragment supportFragment;

		public LoginActivityBuilder(Context context) {
			super(context, LoginActivity_.class);
		}

		public LoginActivityBuilder(Fragment fragment) {
			super(fragment.getActivity(), LoginActivity_.class);
			this.fragment = fragment;
		}

		public LoginActivityBuilder(android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), LoginActivity_.class);
			this.supportFragment = supportFragment;
		}

		/**
		 * Tries the support fragment, then the framework fragment, then an Activity context, so
		 * the result returns to the caller. A plain Context falls back to startActivity and loses
		 * the request code. Launch options go to the framework-fragment and plain-Context calls
		 * only on API 16 and up. The support-fragment call never passes them.
		 */
		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					context.startActivity(intent, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
		}

		/**
		 * Writes the class under "callbackClass", matching injectExtras.
		 */
		public LoginActivityBuilder withCallbackClass(Class value) {
			return ((LoginActivityBuilder) super.extra("callbackClass", value));
		}
	}
}
