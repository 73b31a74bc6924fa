/*
 * Second registration step: takes the phone number, password and SMS code from extras and lets the
 * user choose gender and birthday. It then submits everything through UserApi.register behind a
 * loading indicator. Gender is kept as 2 or 1 and shown through the two labels' backgrounds.
 */
package com.velnero.xl.ui.login;

import android.widget.DatePicker;
import android.widget.TextView;

import com.f.digest.DigestUtils;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.ui.comm.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import hirondelle.date4j.DateTime;

/**
 * 注册分两部，此部分填写资料
 */
@EActivity(R.layout.a_register_step2)
public class RegisterStep2Activity extends BaseActivity {

	@Extra
	Class callbackClass;

	@Extra
	String password;
	@Extra
	String tel;
	@Extra
	String authCode;

	/**
	 * Defaults to 2. The select methods change it and swap both backgrounds only when the value
	 * actually changes.
	 */
	int gender = 2; // 性别 (2 男 1 女)

	@ViewById
	TextView maleLabel;
	@ViewById
	TextView femaleLabel;
	@ViewById
	DatePicker birthdayPicker;

	@Click
	void register() {
		// DatePicker months are zero-based, so March comes back as 2 and is sent as 3.
		int birthTemp_Month = birthdayPicker.getMonth() + 1;
		int birthTemp_Day = birthdayPicker.getDayOfMonth();
		DateTime birthday=DateTime.forDateOnly(birthdayPicker.getYear(), birthTemp_Month,
				birthTemp_Day);

		Map<String, Object> args = new HashMap<String, Object>();
		// The map carries only the DigestUtils.md5 result, not the raw password.
		args.put("password", DigestUtils.md5(password));
		args.put("authCode", authCode);
		args.put("tel", tel);
		args.put("sex", gender);
		// Formatted as a four-digit year, two-digit month and two-digit day joined by hyphens.
		args.put("birthday", birthday.format("YYYY-MM-DD"));

		showLoading("正在注册");
		UserApi.register(args, new RegisterStep2SuccessListener(this),
				new RegisterStep2ErrorListener(this, this));
	}

	@Click
	void selectMale() {
		// Repeated taps on the selected label do nothing, which keeps the background pair
		// consistent with gender.
		if (gender != 2) {
			gender = 2;
			maleLabel.setBackgroundResource(R.drawable.bg_male_sel);
			femaleLabel.setBackgroundResource(R.drawable.bg_female_nor);
		}
	}

	@Click
	void selectFemale() {
		if (gender != 1) {
			gender = 1;
			maleLabel.setBackgroundResource(R.drawable.bg_male_nor);
			femaleLabel.setBackgroundResource(R.drawable.bg_female_sel);
		}
	}
}
