/*
 * Shows one group's details, identified by the groupId extra. The title and avatar come first from
 * the extras; then GroupApi.loadDetail fills group through its listener, and bindGroup copies its
 * fields into the views. The group config is also loaded, from prefs first and then from the
 * network. When editable is set, bindGroup enables the name, introduction, type and avatar
 * controls. saveGroup sends only the fields that changed, and the join button either opens the
 * group conversation or sends a join request.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.Group;
import com.velnero.xl.domain.session.GroupConfig;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CropImageUIActivity;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.ImagePicker;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_group_info)
public class GroupInfoActivity extends BaseActivity {

    /**
     * The group to load and the id sent when joining.
     */
    @Extra
    int groupId;

    /**
     * Shown as the title until details load, and passed on to the member list and the join
     * request.
     */
    @Extra
    String groupName;

    @Extra
    String avatarUrl;

    // 判断群信息是否可以编辑
    @Extra
    boolean editable;

    // 新的群头像
    String newImageUrl;

    @ViewById
    Button actionButton;
    @ViewById
    MyActionBar actionBar;
    @ViewById
    NetworkImageView groupAvatar;
    @ViewById
    EditText groupNameInput;
    @ViewById
    TextView groupTypeView;
    @ViewById
    TextView groupIdView;
    @ViewById
    TextView groupRegionView;
    @ViewById
    EditText groupIntroduceInput;
    @ViewById
    TextView memberCountView;
    @ViewById
    LinearLayout memberAvatarsLayout;

    /**
     * Null until loadDetail answers; bindGroup and saveGroup do nothing while it is null.
     */
    Group group;

    ImagePicker imagePicker;

    // 群组配置
    GroupConfig groupConfig;

    PopupWindow popupWindow;
    /**
     * -999 means no new type was picked, so saveGroup leaves typeId out of the request.
     */
    int selectedTypeId = -999;

    @Override
    protected MyActionBar getCustomActionBar() {
        return this.actionBar;
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();

        actionBar.setTitle(groupName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置主题
        applyTheme();
        // applyTheme runs first so the theme is already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        // Shows the extras straight away, then replaces them in bindGroup once details load.
        applyActionBarMode();

        // 设置群头像
        RequestManager.loadImage(groupAvatar, avatarUrl);
        loadGroupConfig();
        loadGroup();
    }

    /**
     * Called only from bindGroup, so the edit action and the type and avatar listeners appear only
     * after details load.
     */
    private void applyEditable() {
        groupNameInput.setEnabled(editable);
        groupIntroduceInput.setEnabled(editable);

        if (editable) {
            groupTypeView.setOnClickListener(groupTypeClickListener);
            groupAvatar.setOnClickListener(avatarClickListener);

            actionBar.getActionText().setText("编辑");
            actionBar.getActionText().setVisibility(View.VISIBLE);
            actionBar.getActionText().setOnClickListener(new GroupInfoClickListener(this));
        } else {
            groupTypeView.setOnClickListener(null);
            groupAvatar.setOnClickListener(null);

            actionBar.getActionText().setVisibility(View.GONE);
        }
    }

    void saveGroup() {
        // Only saves when group.isChecked() is true; the same flag is passed as isHolder when
        // opening the conversation.
        if (group != null && group.isChecked()) {
            String groupName = getTrimmedText(groupNameInput);
            String groupIntroduce = getTrimmedText(groupIntroduceInput);
            // The name and introduction are compared trimmed with the loaded values. If neither
            // differs, no image was uploaded and no type was picked, it only shows a toast.
            if (!groupName.equals(group.getTitle())
                    || !groupIntroduce.equals(group.getIntroduce())
                    || !TextUtils.isEmpty(newImageUrl)
                    || selectedTypeId != -999) {
                Map<String, Object> data = new HashMap<>();
                data.put("id", group.getId());
                // The name and introduction are always sent, even when only the image or type
                // changed.
                data.put("name", groupName);
                data.put("introduce", groupIntroduce);
                if (!TextUtils.isEmpty(newImageUrl)) {
                    data.put("img", new String[]{newImageUrl});
                }
                if (selectedTypeId != -999) {
                    data.put("typeId", selectedTypeId);
                }

                showLoading("正在保存修改");
                GroupApi.updateGroup(data, new GroupInfoEditResponseListener(this),
                        new GroupInfoEditErrorListener(this, this));
            } else {
                showToast("群组信息没有改变");
            }
        }
    }

    String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void loadGroup() {
        GroupApi.loadDetail(groupId, new GroupInfoLoadListener(this), new GroupInfoErrorListener(this, this));
    }

    /**
     * Maps the loaded fields to views. The avatar comes from getDesc, the type text from
     * getImageUrl, the region from getSmallImageUrl and the member count from getAuthor.
     */
    final void bindGroup() {
        if (group != null) {
            actionBar.setTitle(group.getTitle());

            RequestManager.loadImage(groupAvatar, group.getDesc());
            groupNameInput.setText(group.getTitle());
            groupTypeView.setText(group.getImageUrl());
            groupIdView.setText(String.valueOf(group.getId()));
            groupRegionView.setText(group.getSmallImageUrl());
            groupIntroduceInput.setText(group.getIntroduce());
            memberCountView.setText("群成员(" + group.getAuthor() + ")：");

            showMemberAvatars();
            updateJoinButton();

            applyEditable();
        }
    }

    private void updateJoinButton() {
        actionButton.setVisibility(View.VISIBLE);
        // isPinned marks the user as already a member, which makes the button open the chat
        // instead of join.
        if (group.isPinned()) {
            actionButton.setText("进入群聊");
        } else {
            actionButton.setText("加入群组");
        }
    }

    private void showMemberAvatars() {
        memberAvatarsLayout.removeAllViews();

        // 计算当前可以显示的数量
        int height = memberAvatarsLayout.getMeasuredHeight();
        int margin = getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
        int width = height + margin;
        // Each avatar takes a square of the row's height plus one margin. A 1000 px row, 120 px
        // tall with a 30 px margin, fits 1000 / 150 = 6 avatars. The result depends on the row
        // having been measured by layout.
        int count = memberAvatarsLayout.getMeasuredWidth() / width;

        String[] imageUrls = group.getTags();
        // Shows no more than the number of URLs in getTags.
        int min = Math.min(imageUrls.length, count);
        for (int i = 0; i < min; i++) {
            CircleNetWorkImageView avatarView = new CircleNetWorkImageView(this);
            avatarView.setLayoutParams(new LinearLayout.LayoutParams(height, height));
            UiUtils.setLeftMargin(avatarView, margin);
            RequestManager.loadImage(avatarView, imageUrls[i]);

            memberAvatarsLayout.addView(avatarView);
        }
    }

    @Click
    void onJoinClicked() {
        if (!PrefsHelper.UserPrefs.isLoggedIn()) {
            // After login, the login screen is given GroupInfoActivity_ as the screen to return
            // to.
            LoginActivity_.builder(this).withCallbackClass(GroupInfoActivity_.class).start();
        } else {
            // 加入群组之前检查是否已经加入，如果加入了，直接进入会话
            if (group.isPinned()) {
                openConversation();
                // The info screen is closed so back returns past it from the chat.
                finish();
            } else {
                // 发送申请加入群组请求
                showLoading("申请加入");
                GroupApi.join(groupId, groupName, new GroupJoinListener(this),
                        new GroupInfoJoinErrorListener(this, this));
            }
        }
    }

    final void openConversation() {
        // reject is taken from getTotal and isHolder from isChecked.
        startConversation(this, group.getId(), group.getTitle(), group.getDesc(), group.getTotal(),
                group.isChecked());
    }

    public static void startConversation(Context context, int groupId, String title,
                                          String img, int reject, boolean isHolder) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", String.valueOf(groupId))
                .appendQueryParameter("title", title)
                .appendQueryParameter("img", img)
                .appendQueryParameter("reject", String.valueOf(reject))
                .appendQueryParameter("isHolder", String.valueOf(isHolder))
                .build();

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK allows any Context, not only an Activity, to start the conversation; CLEAR_TOP
        // removes screens above an existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Click
    void onMembersClicked() {
        GroupMemberListActivity_.intent(this).setId(groupId).setName(groupName).start();
    }

    // 点击群头像,进行修改
    private View.OnClickListener avatarClickListener = new GroupInfoRefreshClickListener(this);

    /**
     * Runs only once. The crop output is width by width / 2.3, so a 1080 px screen gives 1080 by
     * 469.
     */
    final void initImagePicker() {
        // 初始化图片选择器
        if (imagePicker == null) {
            imagePicker = new GroupInfoAvatarPhotoCallback(this, this);
            imagePicker.setMaxSize(1024);

            int width = getResources().getDisplayMetrics().widthPixels;
            imagePicker.setOutputSize(width, (int) (width / 2.3F));
        }
    }

    void uploadImage(File image) {
        showLoading("上传图片");
        // The uploaded file is handed to the success listener along with the activity.
        UserApi.uploadFile(this, image,
                new GroupInfoAvatarUploadListener(GroupInfoActivity.this, image),
                new GroupInfoAvatarUploadErrorListener(GroupInfoActivity.this, this));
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

    private void loadGroupConfig() {
        groupConfig = PrefsHelper.DevicePrefs.getGroupConfig();

        // The cached config is kept until GroupInfoConfigResponseListener handles the network
        // copy.
        GroupApi.loadGroupConfig(new GroupInfoConfigResponseListener(this),
                new GroupInfoConfigErrorListener(this, this));
    }

    // 切换群组类型
    private View.OnClickListener groupTypeClickListener = new GroupInfoTypePopupClickListener(this);
    View.OnClickListener clickListener = new GroupInfoTypeItemClickListener(this);
}
