/*
 * Exercises the edit-profile form reached from the me tab: text fields, the gender and birthday
 * dialogs, the city chooser, the avatar pick and crop, and a mobile change by SMS code. openForm
 * logs in and keeps the me tab's activity in main, so a test can later check the tab's text.
 * requestCode opens the mobile screen from a form and waits until the Backend has a code for the
 * new number. Each test checks what the Backend stored, and some also check the local User table
 * or the form's views.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.User;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.view.JumpView;
import com.velnero.xl.ui.view.MyActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile: the form's fields, the city chooser and the avatar upload, saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set by openForm and null until it runs; only editsFieldsAndSaves reads it.
     */
    Activity main;

    Activity openForm() throws Exception {
        App.logIn("13800000001");
        main = App.openTab(R.id.me);
        return App.open(main, R.id.modifyUserInfo);
    }

    /** Opens the mobile screen from the form and has an SMS code sent to the new number. */
    Activity requestCode(Activity form) throws Exception {
        Activity reset = App.open(form, R.id.mobileView);
        ((EditText) reset.findViewById(R.id.inputMobile)).setText("13900000009");
        reset.findViewById(R.id.requestSmsCode).performClick();
        // The wait ends once the Backend records a code for this number, so callers can read it
        // with lastSmsCode.
        Screens.waitUntil(() -> backend.lastSmsCode("13900000009") != null);
        return reset;
    }

    @Test
    public void editsFieldsAndSaves() throws Exception {
        Activity form = openForm();
        ((EditText) form.findViewById(R.id.nicknameInput)).setText("小林林");
        ((EditText) form.findViewById(R.id.signInput)).setText("早睡早起");
        form.findViewById(R.id.genderView).performClick();
        // The gender dialog is the latest dialog, and after its female option is chosen the sex
        // saved below is 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.genderFemale).performClick();
        form.findViewById(R.id.birthdayView).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 is March and the saved birthday is
        // 1991-03-04.
        birthday.updateDate(1991, 2, 4);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity cities = App.open(form, R.id.cityView);
        ListView list = (ListView) cities.findViewById(R.id.cityListView);
        Screens.waitUntil(() -> Screens.texts(list).contains("广州"));
        // The city row is found by its text among the laid-out children and clicked with its own
        // adapter position, since headers shift positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.texts(row).trim().equals("广州")) {
                list.performItemClick(row, list.getPositionForView(row), 0);
            }
        }
        assertTrue(cities.isFinishing());
        // The chooser has finished with a result, which is handed back to the form explicitly.
        App.returnResult(cities, form);

        ((MyActionBar) form.findViewById(R.id.actionBar)).getActionText().performClick();
        Screens.waitUntil(form::isFinishing);
        Map<String, String> saved = backend.stored("users").get(0);
        assertEquals("小林林 早睡早起 1 1991-03-04 广州", saved.get("nickname") + " " + saved.get("sign") + " "
                + saved.get("sex") + " " + saved.get("birthday") + " " + saved.get("address"));
        Dao<User, Integer> users = DatabaseHelper.getInstance(form).getDao(User.class);
        assertEquals("小林林", users.queryForId(1).getNickName());
        // main is the me tab opened in openForm, so the new nickname must reach that screen too.
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("小林林"));
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        // A 40 by 40 PNG is written to the cache dir, and its file URI becomes the result of the
        // pick intent.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity form = openForm();
        form.findViewById(R.id.modifyAvatar).performClick();
        // Item 1 of the avatar dialog starts the pick for result, and the file URI is returned to
        // the form as that result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The crop screen is the activity the form starts after it receives the picked image.
        // Saving finishes it, and its result is handed back to the form.
        Activity crop = App.follow(form);
        crop.findViewById(R.id.save).performClick();
        Screens.waitUntil(crop::isFinishing);
        App.returnResult(crop, form);
        Screens.waitUntil(form::isFinishing);
        assertEquals(1, backend.stored("uploads").size());
        // The user's headImage must equal the URL of the single upload.
        assertEquals(backend.stored("uploads").get(0).get("url"), backend.stored("users").get(0).get("headImage"));
    }

    @Test
    public void changesMobileWithSmsCode() throws Exception {
        Activity form = openForm();
        Activity reset = requestCode(form);
        ((EditText) reset.findViewById(R.id.inputSmsCode)).setText(backend.lastSmsCode("13900000009"));
        reset.findViewById(R.id.submit).performClick();
        Screens.waitUntil(reset::isFinishing);
        assertEquals("13900000009", backend.stored("users").get(0).get("tel"));
        Dao<User, Integer> users = DatabaseHelper.getInstance(form).getDao(User.class);
        assertEquals("13900000009", users.queryForId(1).getMobile());
        // The form's mobile row must show the new number once the mobile screen has finished.
        assertEquals("13900000009", ((JumpView) form.findViewById(R.id.mobileView)).getContent());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity form = openForm();
        Activity reset = requestCode(form);
        ((EditText) reset.findViewById(R.id.inputSmsCode)).setText("000000".equals(backend.lastSmsCode("13900000009")) ? "111111" : "000000");
        reset.findViewById(R.id.submit).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the stored tel still holds the number the account logged in with.
        assertEquals("13800000001", backend.stored("users").get(0).get("tel"));
    }
}
