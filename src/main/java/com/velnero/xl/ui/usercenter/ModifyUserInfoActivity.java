/*
 * Lets a user edit profile fields and save them to the server in one update call. After the views
 * exist, init loads the stored user and bindUser copies its fields into the views; each later
 * UserHolder event replaces the user and binds again. Gender, birthday, city and job are chosen
 * through dialogs or the city screen and written only into the views or the gender field. Nothing
 * is sent until submit reads every value back into a map for UserApi.updateAccount, and an
 * uploaded avatar reaches the server only as the headImage entry of that map. The nested listeners
 * hold the activity through weak references, so a callback that arrives after the activity is gone
 * does nothing.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.City;
import com.velnero.xl.domain.User;
import com.velnero.xl.model.UserHolder;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CropImageUIActivity;
import com.velnero.xl.ui.view.BottomDialog;
import com.velnero.xl.ui.view.JumpView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.SelectGenderView;
import com.velnero.xl.ui.view.SelectGenderView_;
import com.velnero.xl.utils.BitmapUtils;
import com.velnero.xl.utils.ImagePicker;
import com.velnero.xl.utils.Logger;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

@EActivity(R.layout.a_modify_userinfo)
public class ModifyUserInfoActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;
    @ViewById
    ImageView avatarView;
    @ViewById
    JumpView idView;
    @ViewById
    JumpView mobileView;
    @ViewById
    JumpView genderView;
    @ViewById
    JumpView birthdayView;
    @ViewById
    JumpView cityView;
    @ViewById
    JumpView jobView;

    @ViewById
    EditText signInput;
    @ViewById
    EditText nicknameInput;

    /**
     * Current profile, set by init from the stored prefs and replaced by each UserHolder event.
     * submit and bindUser both read it, and init finishes the activity when no user is stored.
     */
    User user;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    private ImagePicker imageChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before super.onCreate, and so before any layout of this screen is set.
        applyTheme();
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between the two calls, UserHolder events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Replaces the user with the posted one and binds the views again, so values typed or picked
     * but not yet saved are overwritten by the posted user's values.
     */
    public void onEventMainThread(UserHolder userHolder) {
        this.user = userHolder.getUser();
        bindUser();
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        // The action text of the bar serves as the save button: it is tinted blue and a click on
        // it runs submit.
        actionBar.getActionText().setTextColor(getResources().getColor(R.color.blue));
        actionBar.getActionText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    String headImage;

    /**
     * Checks the nickname, then sends one update with each editable field read back from the
     * views. An empty or whitespace-only nickname, such as "  ", which trims to "", sets an error
     * on the input, focuses it and sends nothing. The sex value comes from the gender field set by
     * setGender, not from the label text. headImage is added only after an avatar upload has
     * stored a value, so a plain save leaves that key out of the map.
     */
    final void submit() {
        String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            nicknameInput.setError("昵称不能为空");
            nicknameInput.requestFocus();
            return;
        }
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("id", user.getId());
        args.put("sex", gender);
        args.put("birthday", birthdayView.getContent());
        args.put("nickname", nickname);
        args.put("job", jobView.getContent());
        if (headImage != null) {
            args.put("headImage", headImage);
        }
        args.put("sign", signInput.getText().toString().trim());
        args.put("tel", mobileView.getContent());
        args.put("address", cityView.getContent());
        showLoading("正在保存");
        UserApi.updateAccount(args, new com.velnero.xl.ui.usercenter.SaveResponseListener(this),
                new com.velnero.xl.ui.usercenter.DialogErrorListener(this, this));
    }

    /**
     * On a successful save, shows a toast and closes the screen; the local copy of the user is not
     * written here.
     */
    class SaveResponseListener implements Response.Listener<User> {

        @Override
        public void onResponse(User user) {
            showToast("保存成功");
            finish();
        }
    }

    /**
     * Only dismisses the progress indicator, leaving the form as typed so the save can be tried
     * again.
     */
    class DialogErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
        }
    }

    class SaveErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
        }
    }

    /**
     * Runs once the views are bound. The action bar is set up first so the save action exists.
     * With no stored user the screen finishes instead of binding, because bindUser and submit both
     * read user.
     */
    @AfterViews
    void init() {
        applyActionBarMode();
        user = PrefsHelper.UserPrefs.getUser();
        if (user == null) {
            finish();
        } else {
            bindUser();
        }
    }

    /**
     * 绑定数据到视图
     */
    private void bindUser() {
        loadAvatar();
        nicknameInput.setText(user.getNickName());
        idView.setContent(String.valueOf(user.getId()));
        mobileView.setContent(user.getMobile());
        setGender(user.getGender());
        birthdayView.setContent(user.getBirthDay());
        cityView.setContent(user.getAddress());
        jobView.setContent(user.getJob());
        // The sign is written only when com.f.digest.DigestUtils.isBlank(sign) is false. Otherwise signInput keeps
        // the text it already has.
        if (!com.f.digest.DigestUtils.isBlank(user.getSign())) {
            signInput.setText(user.getSign());
        }
    }

    /**
     * Gender code that submit sends as sex. setGender shows a label for 1 and 2 and an empty label
     * for any other value.
     */
    private int gender;

    /**
     * Stores the code before the label is updated, so submit sends the code even when the label is
     * blank.
     */
    void setGender(int gender) {
        this.gender = gender;
        if (gender == 2) {
            genderView.setContent("高帅富");
        } else if (gender == 1) {
            genderView.setContent("白富美");
        } else {
            genderView.setContent("");
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar() {
        // Requests a square 50 dp image: at density 2.0 this is 100 x 100 pixels, and at 1.5 it is
        // 75 x 75.
        int width = (int) (50 * getResources().getDisplayMetrics().density);
        RequestManager.getImageLoader().get(user.getAvatar(), new AvatarImageListener(this), width, width, ScaleType.FIT_XY);
    }

    /**
     * Image callbacks can arrive after the screen has closed. The weak reference lets the activity
     * be collected, and onResponse then skips it. A null bitmap, which Volley's ImageLoader
     * delivers on an immediate cache miss, is also skipped.
     */
    static class AvatarImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

        WeakReference<ModifyUserInfoActivity> activityRef;

        AvatarImageListener(ModifyUserInfoActivity activity) {
            activityRef = new WeakReference<ModifyUserInfoActivity>(activity);
        }

        @Override
        public void onResponse(ImageContainer response, boolean isImmediate) {
            ModifyUserInfoActivity activity = activityRef.get();
            if (activity != null && response.getBitmap() != null) {
                activity.setAvatarBitmap(response.getBitmap());
            }
        }

        /**
         * A failed load leaves whatever image the view already shows.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            // do nothing
        }
    }

    /**
     * Rescales the bitmap to the view's measured size and scale type before showing it, so the
     * result depends on the view having been laid out.
     */
    void setAvatarBitmap(Bitmap bm) {
        Bitmap b = BitmapUtils.scaleToType(bm, avatarView.getMeasuredWidth(),
                avatarView.getMeasuredHeight(), avatarView.getScaleType());
        avatarView.setImageBitmap(b);
    }

    /**
     * Writes the user through the database DAO. A SQLException is logged and not rethrown, so
     * callers cannot tell that the update failed.
     */
    void saveUser(User user) {
        DatabaseHelper dh = DatabaseHelper.getInstance(this);
        try {
            dh.getDao(User.class).update(user);
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @Click
    void onAvatarClicked() {
        // The chooser is built on first use and then reused, so later clicks keep its size
        // settings.
        initImageChooser();
        imageChooser.show();
    }

    @Click
    void onMobileClicked() {
        ResetMobileActivity_.builder(this).start();
    }

    BottomDialog genderDialog;

    @Click
    void showGenderDialog() {
        // The dialog is built once and reused. Its starting selection comes from user.getGender()
        // when it is first built. Because the dialog is not cancelable, the back key does not
        // close it; it closes when GenderSelectListener reports a choice.
        if (genderDialog == null) {
            SelectGenderView view = SelectGenderView_.build(this);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of its
            // content.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            int pad = this.getResources().getDimensionPixelOffset(R.dimen.app_margin_vertical);
            view.setPadding(0, pad, 0, pad);
            view.setGender(user.getGender());
            view.setSelectGenderCallback(new GenderSelectListener(this));
            view.setBackgroundColor(UiUtils.getBackgroundColor());
            genderDialog = new BottomDialog(this);
            genderDialog.setContentView(view);
            genderDialog.setCancelable(false);
        }
        if (!genderDialog.isShowing())
            genderDialog.show();
    }

    static class GenderSelectListener implements SelectGenderView.SelectGenderCallback {

        private WeakReference<ModifyUserInfoActivity> wr;

        public GenderSelectListener(ModifyUserInfoActivity activity) {
            wr = new WeakReference<ModifyUserInfoActivity>(activity);
        }

        @Override
        public void onGenderSelected(int gender) {
            ModifyUserInfoActivity activity = wr.get();
            if (activity != null) {
                activity.setGender(gender);
                activity.genderDialog.dismiss();
            }
        }
    }

    private DatePickerDialog birthdayDialog;

    @Click
    void showBirthdayDialog() {
        // The picker is built once, so its starting date is read from the birthday text only on
        // the first open. Parseable text such as 1988-03-07 gives year 1988, month 2 (the picker
        // counts months from 0) and day 7. Anything else, an empty label included, starts at 1990,
        // month index 5 (June) and day 1.
        if (birthdayDialog == null) {
            int year;
            int month;
            int date;
            String birthDay = birthdayView.getContent();
            if (hirondelle.date4j.DateTime.isParseable(birthDay)) {
                hirondelle.date4j.DateTime dp = new hirondelle.date4j.DateTime(birthDay);
                year = dp.getYear();
                month = dp.getMonth() - 1;
                date = dp.getDay();
            } else {
                year = 1990;
                month = 5;
                date = 1;
            }
            birthdayDialog = new DatePickerDialog(this, new BirthdaySetListener(this), year, month, date);
        }
        birthdayDialog.show();
    }

    private static class BirthdaySetListener implements OnDateSetListener {

        private WeakReference<ModifyUserInfoActivity> wr;

        BirthdaySetListener(ModifyUserInfoActivity activity) {
            wr = new WeakReference<ModifyUserInfoActivity>(activity);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            ModifyUserInfoActivity m = wr.get();
            if (m != null) {
                monthOfYear++;
                String mm = monthOfYear < 10 ? ("0" + monthOfYear) : String.valueOf(monthOfYear);
                String dd = dayOfMonth < 10 ? ("0" + dayOfMonth) : String.valueOf(dayOfMonth);
                m.birthdayView.setContent(year + "-" + mm + "-" + dd);
            }
        }
    }

    /**
     * Request code for the city screen; its result is handled in onCityResult.
     */
    public static final int CHOOSE_CITY_REQUEST = 1;

    @Click
    void onCityClicked() {
        ChooseCityActivity_.intentBuilder(this).startForResult(CHOOSE_CITY_REQUEST);
    }

    @OnActivityResult(CHOOSE_CITY_REQUEST)
    void onCityResult(int resultCode, Intent data) {
        // Only an OK result that carries the city extra updates the label; a cancel or a null city
        // leaves it unchanged. Only the city name is kept, and submit sends it as address.
        if (resultCode == RESULT_OK && data.hasExtra("xfn_extra")) {
            City city = data.getParcelableExtra("xfn_extra");
            if (city != null) {
                cityView.setContent(city.getName());
            }
        }
    }

    BottomDialog jobDialog;

    @Click
    void showJobDialog() {
        // Builds one text line per entry of the jobs array, all sharing jobClickListener. The
        // dialog is built once and reused.
        if (jobDialog == null) {
            View v = this.getLayoutInflater().inflate(R.layout.v_bottom_container_with_scroller, null, false);
            LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
            String[] jobs = getResources().getStringArray(R.array.jobs);
            for (String job : jobs) {
                TextView t = (TextView) getLayoutInflater().inflate(R.layout.v_bottom_dialog_line, container, false);
                t.setText(job);
                t.setOnClickListener(jobClickListener);
                container.addView(t);
            }
            jobDialog = new BottomDialog(this);
            jobDialog.setContentView(v);
        }
        jobDialog.show();
    }

    /**
     * Created along with the activity, so it exists before any job line is built. It casts the
     * clicked view to a TextView and reads jobDialog; both hold because the lines exist only
     * inside that dialog.
     */
    private View.OnClickListener jobClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView tv = (TextView) view;
            jobView.setContent(tv.getText().toString());
            jobDialog.dismiss();
        }
    };

    /**
     * The output is a square sized to the shorter screen side: a 1080 x 1920 screen gives 1080 x
     * 1080.
     */
    private void initImageChooser() {
        if (imageChooser == null) {
            imageChooser = new com.velnero.xl.ui.usercenter.AvatarPickCallback(this, this);
            imageChooser.setMaxSize(1024);
            int width = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            imageChooser.setOutputSize(width, width);
        }
    }

    /**
     * Only shows a loading indicator and starts the upload; the result is handled by the listeners
     * passed in.
     */
    void uploadAvatar(File f) {
        showLoading("上传图片");
        UserApi.uploadFile(this, f, new com.velnero.xl.ui.usercenter.AvatarUploadListener(this, f),
                new com.velnero.xl.ui.usercenter.SaveErrorListener(this, this));
    }

    /**
     * Image picker that hands the picked file to uploadAvatar. The context passed in must be a
     * ModifyUserInfoActivity, or the cast in the constructor throws ClassCastException.
     */
    static class AvatarPickCallback extends ImagePicker {

        WeakReference<ModifyUserInfoActivity> activity;

        public AvatarPickCallback(Activity activity, Context context) {
            super(activity);
            this.activity = new WeakReference<ModifyUserInfoActivity>((ModifyUserInfoActivity) context);
        }

        @Override
        public void onImagePicked(File f) {
            ModifyUserInfoActivity m = activity.get();
            if (m != null) {
                m.uploadAvatar(f);
            }
        }
    }

    static class AvatarUploadListener implements Response.Listener<String> {

        WeakReference<ModifyUserInfoActivity> activity;
        File file;

        public AvatarUploadListener(ModifyUserInfoActivity activity, File file) {
            this.activity = new WeakReference<ModifyUserInfoActivity>(activity);
            this.file = file;
        }

        /**
         * Dismisses the upload indicator, keeps a non-blank response as headImage, then calls
         * submit, so the new avatar is saved together with the current form values. A blank
         * response still leads to submit, with headImage unchanged. If the nickname is empty at
         * that point, submit stops and the value stays in headImage until the next save.
         */
        @Override
        public void onResponse(String response) {
            ModifyUserInfoActivity w = activity.get();
            if (w == null) {
                return;
            }
            w.dismissProgress();
            if (!com.f.digest.DigestUtils.isBlank(response)) {
                w.headImage = response;
            }
            // 保存用户信息到服务器
            w.submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser is created here if needed, since the activity may have been recreated while
        // the picker was open. A result code of -100 from any request is reported as a failed pick.
        initImageChooser();
        // Each of the three picker steps is forwarded only on RESULT_OK; a cancelled step falls
        // through with no message.
        if (requestCode == ImagePicker.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            imageChooser.onTakePhotoResult(data);
        } else if (requestCode == ImagePicker.REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            imageChooser.onChooseImageResult(data);
        } else if (requestCode == CropImageUIActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            imageChooser.onCropResult();
        } else if (resultCode == -100) {
            showToast("图片选择失败请重新选择!");
        }
    }

}
