/*
 * Hosts a RongIM conversation screen chosen by the launching intent's data URI. handleIntent reads
 * the target, title and conversation type, and for groups also the group id, image, shield flag
 * and owner flag; it then titles the bar and swaps in a ConversationFragment. For groups a more
 * button is wired up, and the disband, quit and shield methods show the single tracked progress
 * dialog while calling GroupApi with listener objects that hold this activity. GroupEditedEvent
 * posts on EventBus keep the title and image in sync; registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.velnero.xl.ui.comm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velnero.xl.R;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.model.GroupEditedEvent;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.talk.group.GroupInfoActivity_;
import com.velnero.xl.ui.usercenter.UserProfileActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.ReportDialog;
import com.velnero.xl.utils.ReportHelper;
import com.velnero.xl.utils.UiUtils;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ChatActivity extends FragmentActivity {


    MyActionBar actionBar;

    private ReportDialog chatHelper;

    PopupMenu popupMenu;

    private ProgressDialog progressDialog;

    private String title;

    private String conversationType;

    /**
     * A value of -1 means group messages are shielded; see updateShieldMenu and setGroupNotificationStatus.
     */
    int rejectFlag;

    /**
     * Set from the img query parameter and later from a matching group's desc in
     * onEventMainThread; forwarded to group info.
     */
    private String imageUrl;

    int groupId;

    /**
     * Passed as the editable flag when opening group info.
     */
    boolean isHolder;

    MenuItem shieldMenuItem;


    protected void updateActionBar() {
        if (actionBar != null) {
            if (PrefsHelper.DevicePrefs.getColorMode() == 0) {
                actionBar.setMode(MyActionBar.MODE_LIGHT);
            } else {
                actionBar.setMode(MyActionBar.MODE_NORMAL);
            }
            actionBar.setBackground(new ColorDrawable(UiUtils.getCardBackgroundColor()));
            actionBar.refreshViews();
        }
    }

    protected void applyTheme() {
        int theme;
        if (PrefsHelper.DevicePrefs.getColorMode() == 1) {
            theme = R.style.AppThemeNight_NoTitle;
        } else {
            theme = R.style.AppThemeDay_NoTitle;
        }
        setTheme(theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and RongIM setup happen before super.onCreate, so the theme is in place before any
        // view is built and the behavior listener is set before the conversation fragment is
        // shown.
        applyTheme();
        if (RongIM.getInstance() == null) {
            RongIM.init(this.getApplicationContext());
        }
        RongIM.registerMessageTemplate(new VoiceMessageItemProvider(this));

        RongIM.setConversationBehaviorListener(new ConversationListener(this));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_chat);
        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        updateActionBar();
        chatHelper = ReportHelper.newInstance(this);

        Intent intent = getIntent();
        handleIntent(intent);
        EventBus.getDefault().register(this);
    }


    final void openUserProfile(String id) {
        // Throws NumberFormatException if the id is not a decimal integer.
        int userId = Integer.parseInt(id);
        UserProfileActivity_.intent(this).withId(userId).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        Uri uri = intent.getData();
        String targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
        // The last path segment names the type; e.g. a segment group becomes GROUP, which is what
        // both the group branch and ConversationType.valueOf expect. valueOf throws for any
        // segment that is not an enum constant name.
        conversationType = uri.getLastPathSegment().toUpperCase(Locale.US);
        if (conversationType.equals("GROUP")) {
            // Group targets must be numeric, since the id is parsed as an int for every GroupApi
            // call.
            groupId = Integer.parseInt(targetId);
            imageUrl = uri.getQueryParameter("img");
            String rejectStr = uri.getQueryParameter("reject");
            // A missing or unparseable parameter leaves the field as it was, which after
            // onNewIntent may be a value from the earlier group.
            if (rejectStr != null) {
                try {
                    rejectFlag = Integer.parseInt(rejectStr);
                } catch (Exception e) {
                    // keep the previous value
                }
            }

            String holderStr = uri.getQueryParameter("isHolder");
            if (holderStr != null) {
                try {
                    isHolder = Boolean.parseBoolean(holderStr);
                } catch (Exception e) {
                    // keep the previous value
                }
            }
        }
        Conversation.ConversationType type;
        type = Conversation.ConversationType.valueOf(conversationType);

        setupTitleBar();
        // Runs from both onCreate and onNewIntent, so each new intent replaces the fragment in the
        // container.
        showConversation(type, targetId);

    }

    private void setupTitleBar() {
        actionBar.setTitle(title);
        if (conversationType.equals("GROUP")) {
            // Only group chats show the more button; other types only get a title.
            actionBar.setShowMore(true);
            actionBar.getMoreBtn().setOnClickListener(new MoreMenuClickListener(this));
        }
    }

    final void disbandGroup() {
        showProgress("正在解散");
        GroupApi.dismissGroup(groupId, new DissolveGroupListener(this), new DissolveGroupErrorListener(this, this));
    }

    final void updateShieldMenu() {
        // Requires shieldMenuItem to have been assigned first; the label offers unshielding when
        // the flag is -1 and shielding otherwise.
        if (rejectFlag == -1) {
            shieldMenuItem.setTitle("取消屏蔽");
        } else {
            shieldMenuItem.setTitle("屏蔽群消息");
        }

    }

    final void openGroupInfo() {
        GroupInfoActivity_.intent(this).setId(groupId).setName(title).setImg(imageUrl).setEditable(isHolder).start();
    }


    void setGroupNotificationStatus(final int action) {
        showProgress("请等待");
        // Action 1 sends reject -1 and any other action sends 1; the same value is handed to the
        // success listener.
        int reject = 1;
        if (action == 1) {
            reject = -1;
        }
        GroupApi.rejectMember(groupId, reject, new NotificationStatusListener(this, reject), new NotificationErrorListener(this,this ));

    }

    final void handleGroupAction() {
        chatHelper.showReportDialog(groupId, 3);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        // Dismissing first keeps only one dialog tracked, so dismissProgress closes the latest
        // one. The dialog is not cancelable.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, msg, true, false);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void exitGroup() {
        showProgress("正在退出");
        GroupApi.quit(groupId, new QuitGroupListener(this), new QuitGroupErrorListener(this, this));
    }


    private void showConversation(Conversation.ConversationType type, String targetId) {


        ConversationFragment fragment = new ConversationFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.rongContainer, fragment);

        // A plain commit throws IllegalStateException if called after the activity's state has
        // been saved.
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the register in onCreate, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        dismissProgress();
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread by its method-name convention. Events for other
     * groups are ignored, and the group's desc is stored as the image URL.
     */
    public void onEventMainThread(GroupEditedEvent event) {
        if (groupId == event.getGroup().getId()) {
            actionBar.setTitle(event.getGroup().getTitle());
            imageUrl = event.getGroup().getDesc();
        }

    }
}
