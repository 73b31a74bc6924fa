/*
 * Lets the user bind a new mobile number. The hosted SMS-code fragment collects the number and the
 * code. submit checks both and sends them through UserApi.bindTel. saveMobile writes an accepted
 * number into the local User row and posts the updated user on EventBus. loginFragment is created
 * in setupViews, so submit depends on the views having been set up first.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.User;
import com.velnero.xl.model.UserHolder;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.login.RequestSmsCodeBaseFragment;
import com.velnero.xl.ui.login.RequestSmsCodeFragment;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import java.sql.SQLException;

@EActivity(R.layout.a_reset_mobile)
public class ResetMobileActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;

    private RequestSmsCodeBaseFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before super.onCreate, so its theme is already in place when the layout
        // is inflated later in creation.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @AfterViews
    void setupViews() {
        applyActionBarMode();

        // submit reads the number and code from this same fragment instance, so this reference
        // must stay the one shown in the container.
        loginFragment = RequestSmsCodeFragment.builder().withType("t").build();
        replaceFragment(R.id.container, loginFragment);
    }

    @Click
    void submit() {
        final String mobile = loginFragment.getMobile();
        String smsCode = loginFragment.getSmsCode();

        // The number is checked before the code, so when both are empty only the number toast
        // appears and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(smsCode)) {
            showToast("验证码不能为空");
        } else {
            showLoading("正在提交");
            // Both callbacks receive this activity, and the success callback also carries the
            // submitted number.
            UserApi.bindTel(mobile, smsCode,
                new ResetMobileSuccessListener(this, mobile),
                new ResetMobileErrorHandler(this, this));
        }
    }

    // Stores the new mobile number locally and announces the changed user.
    void saveMobile(final String mobile) {
        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        try {
            Dao<User, Integer> dao = helper.getDao(User.class);
            // The row is found by the logged-in user's id from UserPrefs, and update writes the
            // whole changed row back.
            User user = dao.queryForId(UserPrefs.getUserId());
            user.setMobile(mobile);

            dao.update(user);

            UserHolder holder = new UserHolder(user);
            // The event is posted only after the update succeeds; a SQLException skips the post
            // and is only logged.
            de.greenrobot.event.EventBus.getDefault().post(holder);
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }
}
