/*
 * Shows a web page in a WebView with a custom action bar, an optional share action and a comment
 * box. The URL and title come from extras, or from the JSON extra parameter of a rong push URI.
 * For loadMode 1 or 2, the colour mode and user id are appended to the URL as query parameters.
 * initWebView configures the view and loads the page. CustomWebViewClient keeps links inside the
 * view and drives the progress spinner, while ProgressWebChromeClient updates window progress and
 * passes HappyBird and DomainStub to its injecting base class.
 */
package com.velnero.xl.ui.comm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnero.xl.R;
import com.velnero.xl.domain.DomainStub;
import com.velnero.xl.domain.User;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;
import com.velnero.xl.utils.Preferences;

import io.rong.imlib.RongIMClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.a_webview)
public class WebViewActivity extends BaseActivity {

	@ViewById
	WebView webView;
	@ViewById
	MyActionBar actionBar;
	@Extra
	String url;
	@Extra
	String title;
	@Extra
	String shareText;
	@Extra
	int type;

	@ViewById
	InputCommentView commentView;
	@Bean
	Preferences helper;
	@OptionsMenuItem(R.id.action_share)
	MenuItem shareItem;

	User user;

	@Extra
	int loadMode = 1;
	@Extra
	boolean commentVisible = true;
	@Extra
	boolean shareVisible = true;

	@Override
	protected MyActionBar getCustomActionBar() {
		return actionBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyTheme();
		handlePushIntent(getIntent());
	}

	private void handlePushIntent(Intent intent) {
		// Only a rong scheme URI is read. Its extra parameter is parsed as JSON, and url and title
		// take its url and title strings, which are empty when a key is absent. A parse error
		// leaves both unchanged, and the user id is reported to Rong as a notification event
		// either way.
		if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
			intent.getData().getQueryParameter("pushContent");
			intent.getData().getQueryParameter("pushId");
			String json = intent.getData().getQueryParameter("extra");
			try {
				JSONObject jo = new JSONObject(json);
				url = jo.optString("url");
				title = jo.optString("title");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RongIMClient.recordNotificationEvent("" + PrefsHelper.UserPrefs.getUserId());
		}
	}

	@AfterInject
	void prepareUrl() {
		// With colour mode 1 and user id 42, a URL without a query gains ?mode=night&userId=42;
		// colour mode 0 gives mode=normal instead.
		if (loadMode == 1 || loadMode == 2) {
			String mode = "normal";
			if (PrefsHelper.DevicePrefs.getColorMode() != 0) {
				mode = "night";
			}
			if (url != null) {
				url = com.github.kevinsawicki.http.HttpRequest.append(url,
						new Object[]{"mode", mode, "userId", Integer.valueOf(PrefsHelper.UserPrefs.getUserId())});
			}
		}
	}

	@Override
	protected void applyActionBarMode() {
		super.applyActionBarMode();
		actionBar.setTitle(title);
		if (shareVisible) {
			actionBar.setAction("分享");
			actionBar.getActionText().setOnClickListener(new WebViewShareListener(this));
		}
	}

	@AfterViews
	void initWebView() {
		applyActionBarMode();
		// The flag is reset to false before use, so the comment box is hidden whatever the extra
		// held.
		commentVisible = false;
		commentView.setVisibility(commentVisible ? View.VISIBLE : View.GONE);
		commentView.setColorMode(PrefsHelper.DevicePrefs.getColorMode());
		commentView.setInputCommentCallback(new CommentSubmitListener(this));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CustomWebViewClient());
		webView.setWebChromeClient(new ProgressWebChromeClient("HappyBird", DomainStub.class));
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setOnLongClickListener(new WebViewLongClickListener(this));
		// Before KitKat, images are blocked while loading and switched back on in onPageFinished.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.loadUrl(url);
		Logger.debug(url);
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first; the activity closes only when there is nothing to
		// go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public class ProgressWebChromeClient extends cn.pedant.SafeWebViewBridge.InjectedChromeClient {

		public ProgressWebChromeClient(String injectedName, Class injectedClass) {
			super(injectedName, injectedClass);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Window progress runs from 0 to 10000, so a WebView progress of 45 becomes 4500.
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
			if (newProgress == 100) {
				// Cookies held in memory are synced to storage once loading reaches 100.
				CookieSyncManager.getInstance().sync();
			}

		}
	}

	public class CustomWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Logger.error("onReceivedError=" + failingUrl);
			showToast("加载页面失败");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.debug("onPageStarted=" + url);
			setProgressBarIndeterminateVisibility(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Turns images back on if they were blocked during loading; the cookie sync then runs
			// for every finished page.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			Logger.debug("onPageFinished URL: " + url);
			CookieSyncManager.getInstance().sync();
			setProgressBarIndeterminateVisibility(false);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// refuse pages whose certificate is invalid
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("shouldOverrideUrlLoading=" + url);
			// Loading the URL here and returning true keeps every link inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}

	}

}
