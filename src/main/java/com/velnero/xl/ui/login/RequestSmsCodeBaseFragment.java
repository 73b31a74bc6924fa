/*
 * Collects a mobile number and an SMS code and asks the server to send the code. The last number
 * used is restored from device prefs, and it is saved again on each edit; each edit also enables
 * the send button only for a non-blank number. Sending shows a cancelable progress, and on success
 * SmsCodeSuccessListener locks the number field and starts a one-minute SmsCountDownTimer, whose
 * end calls enableSendButton. An optional SmsCodeCallback hears about edits, request starts and
 * codes sent.
 */
package com.velnero.xl.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.f.digest.DigestUtils;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.f_request_sms_code)
public class RequestSmsCodeBaseFragment extends BaseFragment {

    /**
     * Hooks for the host screen. The callback may be null, so every call site checks it first.
     */
    public interface SmsCodeCallback {
        void onSmsCodeSent();

        void onRequestStarted();

        void onInputChanged();
    }

    @ViewById EditText inputMobile;
    @ViewById EditText inputSmsCode;
    @ViewById Button requestSmsCode;

    /**
     * Passed unchanged to UserApi.verifySms; it is filled from the fragment arguments.
     */
    @FragmentArg String type;

    SmsCodeCallback callback;


    /**
     * Kept so onDestroy can stop a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    public void setCallback(SmsCodeCallback callback) {
        this.callback = callback;
    }

    @AfterViews
    void initMobileInput() {
        String lastMobile = PrefsHelper.DevicePrefs.getLastMobile();
        inputMobile.setText(DigestUtils.emptyIfNull(lastMobile));
        // Places the cursor after the restored number.
        inputMobile.setSelection(inputMobile.length());
        // The watcher is added after setText, so restoring the saved number does not itself
        // trigger onMobileChanged.
        inputMobile.addTextChangedListener(new MobileTextWatcher(this));
    }

    void onMobileChanged() {
        String mobile = getMobile();
        requestSmsCode.setEnabled(!DigestUtils.isBlank(mobile));
        PrefsHelper.DevicePrefs.setLastMobile(mobile);
        if (callback != null) {
			callback.onInputChanged();
		}
    }

    @Click
    void requestSmsCode() {
        String mobile = getMobile();
        // Clears any earlier code whether or not a new request goes out.
        inputSmsCode.setText("");
		if (callback != null) {
			callback.onRequestStarted();
		}
        // The number is trimmed before the check, so input of only spaces counts as empty here.
        if (TextUtils.isEmpty(mobile)) {
            inputMobile.setError("手机号不能为空");
            inputMobile.requestFocus();
        } else {
            showCancelableProgress("正在发送验证码...");
            UserApi.verifySms(mobile, type, new SmsCodeSuccessListener(this),
                    new SmsCodeErrorListener(this, getActivity()), this);
        }
    }

    @Override
    public void onDestroy() {
        // Stopped before teardown so later ticks cannot update the button of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Cancels requests tagged with this fragment, the object passed as the last argument to
        // verifySms.
        RequestManager.cancelRequests(this);
    }

    void startCountdown() {
        // 60 000 ms with 1 000 ms ticks gives about sixty onTick calls, then onFinish.
        countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    void enableSendButton() {
        inputMobile.setEnabled(true);
        requestSmsCode.setEnabled(true);
        requestSmsCode.setText("获取验证码");
    }

    final void onCountdownStarted() {
        inputMobile.setEnabled(false);
        requestSmsCode.setEnabled(false);
        // Shows 59 at once, before the timer's first tick arrives.
        showCountdownText(59);
    }

    void showCountdownText(int countdown) {
        requestSmsCode.setText(countdown + "秒后重发");
    }

    public String getSmsCode() {
        return inputSmsCode.getText().toString().trim();
    }

    public String getMobile() {
        return inputMobile.getText().toString().trim();
    }
}
