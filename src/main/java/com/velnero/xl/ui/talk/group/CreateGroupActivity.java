/*
 * Runs the screen where a user creates a group: a name, an introduction, a group type, an avatar
 * and a review switch. The group configuration is read from device prefs first and then requested
 * again through GroupApi, and refreshGroupType applies its defaults and default image. The type
 * list comes from that configuration and is shown in a popup that is built once. The avatar is
 * either the configuration's default image or an image picked, cropped and uploaded through
 * ImagePicker and UserApi. createGroup checks the inputs in order, adds the location if one is
 * known and sends one request map to GroupApi.createGroup.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.domain.session.GroupConfig;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CropImageUIActivity;
import com.velnero.xl.ui.comm.CheckableImageView;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.ImagePicker;
import com.velnero.xl.utils.LocationHelper;
import com.velnero.xl.utils.volley.RequestManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_create_group)
public class CreateGroupActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;
    @ViewById
    EditText groupNameInput;
    @ViewById
    EditText groupIntroduceInput;
    @ViewById
    TextView groupTypeView;
    @ViewById
    SwitchButton groupCheck;
    @ViewById
    FlowLayout imageContainer;
    @ViewById
    ImageView addImageView;
    @ViewById
    CheckableImageView defaultAvatar;
    @ViewById
    CheckableImageView userAvatar;

    /**
     * The subclass fills this from SingletonLocationHelper.getInstance before the base onCreate
     * runs.
     */
    @Bean
    LocationHelper uploader;

    /**
     * Null until the cached prefs copy or the network response supplies it; onChooseGroupType does
     * nothing while it is null.
     */
    GroupConfig groupConfig;

    /**
     * Built on the first click that has a config and reused afterwards, so a later config refresh
     * does not change its items.
     */
    PopupWindow typePopup;
    private ImagePicker imagePicker;
    /**
     * Stays null unless a location result sets it; createGroup adds the address fields only when
     * it is non-null.
     */
    GeoLocation location;

    /**
     * One listener serves both avatar views.
     */
    View.OnClickListener avatarClickListener = new AvatarChoiceClickListener(this);
    // 用户手动选择群类型
    View.OnClickListener typeClickListener = new GroupTypeItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置主题
        applyTheme();
        // applyTheme runs first so the theme is already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MyActionBar getCustomActionBar() {
        return this.actionBar;
    }

    @AfterInject
    void initUploader() {
        // Starts the location lookup during injection, before any view is bound.
        uploader.locate(new CreateGroupCallback(this), true);
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();

        actionBar.setAction("完成");
        // The "完成" action text is what the user taps to finish the form.
        actionBar.getActionText().setOnClickListener(new CreateGroupClickListener(this));
    }

    /**
     * loadGroupConfig runs last because refreshGroupType writes into groupTypeView and groupCheck,
     * which must already be bound.
     */
    @AfterViews
    void initViews() {
        defaultAvatar.setOnClickListener(avatarClickListener);
        userAvatar.setOnClickListener(avatarClickListener);

        initImagePicker();
        applyActionBarMode();

        loadGroupConfig();
    }

    /**
     * Index 0 checks the default avatar and any other value checks the user's avatar, so exactly
     * one of the two stays checked.
     */
    void selectAvatar(int index) {
        if (index == 0) {
            defaultAvatar.setChecked(true);
            userAvatar.setChecked(false);
        } else {
            defaultAvatar.setChecked(false);
            userAvatar.setChecked(true);
        }
    }

    /**
     * Runs only once. The crop output keeps a 2.3:1 ratio: a 1080 px wide screen gives 1080 by
     * 469, because 1080 / 2.3 = 469.56 and the cast truncates it.
     */
    private void initImagePicker() {
        if (imagePicker == null) {
            imagePicker = new AvatarPhotoCallback(this, this);
            imagePicker.setMaxSize(1024);

            int width = getResources().getDisplayMetrics().widthPixels;
            imagePicker.setOutputSize(width, (int) (width / 2.3f));
        }
    }

    void uploadImage(File file) {
        // The loading state and the upload result are handled by the two listeners passed to
        // uploadFile.
        showLoading("上传图片");
        UserApi.uploadFile(this, file, new AvatarUploadResponseListener(this), new AvatarUploadErrorListener(this, this));
    }

    @Click
    void onAddImageClicked() {
        // If the user's avatar is shown but not selected, the first tap only selects it. A tap
        // after that opens the picker.
        if (userAvatar.getVisibility() == View.VISIBLE && !userAvatar.isChecked()) {
            selectAvatar(1);
        } else {
            imagePicker.show();
        }
    }

    @Click
    void onChooseGroupType() {
        // No popup can be built until a configuration is known.
        if (groupConfig != null) {
            if (typePopup == null) {
                // 创建Popup
                ScrollView scrollView = new ScrollView(this);
                LinearLayout contentView = new LinearLayout(this);
                scrollView.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                contentView.setOrientation(LinearLayout.VERTICAL);
                contentView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                contentView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_h_day));

                String[] typeNames = groupConfig.getTypeNames();
                int textColor = getResources().getColor(R.color.text_color_day_lv2);
                // The 20 dp value is used as vertical padding on each item and as horizontal
                // margin in the popup width.
                int padding = (int) (getResources().getDisplayMetrics().density * 20);

                // 同时计算最大的宽度
                TextPaint textPaint = new TextPaint();
                // The paint uses the same 16 sp as each TextView, so measureText gives the width
                // the item will actually draw at.
                textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
                int maxWidth = 0;
                for (String typeName : typeNames) {
                    TextView textView = new TextView(this);
                    textView.setTextColor(textColor);
                    textView.setTextSize(16);
                    textView.setPadding(0, padding, 0, padding);
                    textView.setText(typeName);
                    textView.setSingleLine();
                    textView.setOnClickListener(typeClickListener);
                    textView.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    contentView.addView(textView, params);

                    maxWidth = (int) Math.max(maxWidth, textPaint.measureText(typeName));
                }

                // The width is the widest name plus padding on both sides. At density 2 the
                // padding is 40 px, so a 200 px name gives 280 px, and the height is fixed at 250
                // dp, which is 500 px.
                typePopup = new PopupWindow(
                        scrollView,
                        maxWidth + padding * 2,
                        (int) (250 * getResources().getDisplayMetrics().density));
                typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choose_group_type));
                typePopup.setOutsideTouchable(true);
                // A background, outside touch and focus together let a tap outside the popup
                // dismiss it.
                typePopup.setFocusable(true);
            }

            if (!typePopup.isShowing()) {
                // Shifted left by the app's horizontal margin so it lines up with the screen edge
                // rather than with the view's text.
                int offset = getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
                typePopup.showAsDropDown(groupTypeView, -offset, 0);
            }
        }
    }

    /**
     * The cached config is applied at once; GroupConfigResponseListener handles the network copy
     * when it arrives.
     */
    private void loadGroupConfig() {
        groupConfig = PrefsHelper.DevicePrefs.getGroupConfig();
        GroupApi.loadGroupConfig(new GroupConfigResponseListener(this), new CreateGroupConfigErrorListener(this, this));

        refreshGroupType();
    }

    final void refreshGroupType() {
        if (groupConfig != null) {
            // Defaults are applied only while the placeholder is still shown, so a later config
            // refresh never overwrites a type the user picked.
            if (isTypeUnselected()) {
                // 更新默认群类型
                String typeName = groupConfig.getDefaultTypeName();
                if (typeName != null) {
                    groupTypeView.setText(typeName);
                }

                // 更新默认的审核
                boolean checked = groupConfig.getDefaultNeedCheck() == 1;
                groupCheck.setCheckedImmediately(checked);
            }

            if (groupConfig.getDefaultImg() != null) {
                RequestManager.getImageLoader().get(groupConfig.getDefaultImg(),
                        new GroupAvatarImageListener(this));
            }
        }
    }

    private boolean isTypeUnselected() {
        // The type counts as chosen only when the view's text differs from the placeholder "选择分类".
        return groupTypeView.getText().toString().trim().equals("选择分类");
    }

    /**
     * Checks run in a fixed order: name, then type, then avatar. The first one that fails shows a
     * toast and stops before any request is sent.
     */
    final void createGroup() {
        String groupName = groupNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            showToast("请填写群名称");
            return;
        }

        String groupIntroduce = groupIntroduceInput.getText().toString().trim();
        if (isTypeUnselected()) {
            showToast("请选择群类型");
            return;
        }
        String groupType = groupTypeView.getText().toString().trim();
        // The type id is looked up from the name the popup wrote into groupTypeView.
        int typeId = groupConfig.getTypeIdByName(groupType);

        String head;
        if (defaultAvatar.getVisibility() == View.VISIBLE && defaultAvatar.isChecked()
                && groupConfig != null) {
            // 使用系统默认图片
            head = groupConfig.getDefaultImg();
        } else if (userAvatar.getVisibility() == View.VISIBLE && userAvatar.isChecked()) {
            // 使用自定义图片
            head = (String) userAvatar.getTag();
        } else {
            showToast("请添加群图片");
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("name", groupName);
        data.put("typeId", typeId);
        data.put("needCheck", groupCheck.isChecked() ? 1 : 0);
        // The introduction may be empty; only the name is required.
        data.put("introduce", groupIntroduce);
        // 地址信息
        if (location != null) {
            data.put("address", location.getAddress());
            data.put("jingDu", location.getLongitude());
            data.put("weiDu", location.getLatitude());
        }
        // 持有人
        data.put("holder", PrefsHelper.UserPrefs.getUserId());
        // The image is sent as a one-element array.
        data.put("img", new String[]{head});

        showLoading("正在创建群组");
        GroupApi.createGroup(data,
                new GroupCreateResponseListener(this), new GroupCreateErrorListener(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picker step returns through here, in the order photo or gallery, then crop. A
        // result code of -100 from any request is reported as a failed pick.
        if (requestCode == ImagePicker.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            imagePicker.onTakePhotoResult(data);
        } else if (requestCode == ImagePicker.REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            imagePicker.onChooseImageResult(data);
        } else if (requestCode == CropImageUIActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            imagePicker.onCropResult();
        } else if (resultCode == -100) {
            showToast("图片选择失败请重新选择!");
        }
    }
}
