/*
 * Login screen offering account/password login, links to registration and password reset, and
 * third-party sign-in through the UMeng social SDK. Password login validates both fields locally,
 * shows a cancellable progress dialog and calls UserApi.login. Third-party login registers the
 * platform's SSO handler and starts OAuth with a listener. fetchPlatformInfo and thirdPartyLogin
 * cover the later steps, and thirdPartyLogin posts the profile to UserApi.tokenLogin.
 * callbackClass is forwarded unchanged to the registration and reset screens.
 */
package com.velnero.xl.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.ui.comm.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_login)
public class LoginActivity extends BaseActivity {

	@ViewById
	EditText accountInput;
	@ViewById
	EditText passwordInput;

	@Extra
	Class callbackClass;

	/**
	 * Created with each activity instance. SSO handlers registered on its config are looked up
	 * again in onActivityResult.
	 */
	UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Click
	void login() {
		String account = accountInput.getText().toString().trim();
		String pass = passwordInput.getText().toString().trim();

		// Checks stop at the first failure and put the message on the offending field instead of
		// showing a toast.
		if (TextUtils.isEmpty(account)) {
			accountInput.setError("帐号不能为空");
			return;
		}

		if (TextUtils.isEmpty(pass)) {
			passwordInput.setError("密码不能为空");
			return;
		}

		// Length is counted after trimming, so "  abc12 " (five characters once trimmed) is
		// rejected.
		if (pass.length() < 6) {
			passwordInput.setError("密码长度最少为6位");
			return;
		}

		showCancellableProgress("正在登录...", new LoginCancelListener(this, account));
		UserApi.login(account, pass, new LoginSuccessListener(this), new LoginErrorListener(this, this));

	}

	@Click
	void startRegister() {
		// Launches the generated subclass so its views and extras get bound. callbackClass may be
		// null and is forwarded as is.
		RegisterStep1Activity_.builder(this).withCallbackClass(callbackClass).start();
	}

	@Click
	void startForgetPassword() {
		ForgetPasswordActivity_.builder(this).withCallbackClass(callbackClass).start();
	}

	@Click
	void loginWithSina() {
		// Sina's handler is set on the service config, while the WeChat and QZone handlers
		// register themselves through addToSocialSDK.
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		authorize(SHARE_MEDIA.SINA, "sina");
	}

	@Click
	void loginWithWeixin() {
		new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();
		authorize(SHARE_MEDIA.WEIXIN, "weixin");
	}

	@Click
	void loginWithQzone() {
		new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		authorize(SHARE_MEDIA.QZONE, "qqzone");
	}

	private void authorize(SHARE_MEDIA media, String type) {
		// The progress dialog opens before verification starts. The listener receives this
		// activity and the type string.
		showProgress("正在授权...", true);
		socialService.doOauthVerify(this, media, new ThirdPartyAuthListener(this, type));
	};

	final void fetchPlatformInfo(SHARE_MEDIA media, String type) {
		socialService.getPlatformInfo(this, media, new ThirdPartyUserInfoListener(this, type));
	}

	/**
	 * Package-private and final. It builds the argument map with keys name, headImage, type and
	 * uniq and sends it to UserApi.tokenLogin.
	 */
	final void thirdPartyLogin(String name, String imgHeader, String platform, String uniqueId) {
		Map<String, Object> args=new HashMap<String, Object>();
		args.put("name",name);
		args.put("headImage",imgHeader);
		args.put("type",platform);
		args.put("uniq",uniqueId);
		UserApi.tokenLogin(args, new LoginUserSuccessListener(this), new LoginRequestErrorListener(this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO authorization results come back through this activity. They are forwarded to the
		// handler registered for the request code, and codes with no handler are ignored.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
