/*
 * Shows the signed-in user's profile and counts, or a logged-out placeholder, and opens the screen
 * behind each entry. initView registers for EventBus events, binds the night-mode switch and
 * renders the user cached in PrefsHelper while also asking the server for a fresh copy.
 * UserHolder, LoginStateEvent, FollowCountEvent and FanCountEvent events then update the held user
 * and the matching views on the main thread. Entry handlers that need an account go through
 * ensureLoggedIn, which starts the login screen and blocks the action when nobody is logged in.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.model.LoginStateEvent;
import com.velnero.xl.model.FanCountEvent;
import com.velnero.xl.model.FollowCountEvent;
import com.velnero.xl.model.UserHolder;
import com.velnero.xl.domain.User;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.JumpView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;

/**
 * 用户中心Fragment,显示用户的个人信息和各种入口
 */
@EFragment(R.layout.f_usercenter)
public class UserCenterFragment extends BaseFragment {

    @ViewById
    MyActionBar actionBar;
    @ViewById
    CircleNetWorkImageView avatarView;
    @ViewById
    TextView pointsText;
    @ViewById
    TextView loginText;
    @ViewById
    TextView focusText;
    @ViewById
    TextView albumsText;
    @ViewById
    TextView fansText;
    @ViewById
    JumpView messagesView;
    @ViewById
    SwitchButton nightModeSwitch;

    /**
     * The user currently shown. It is null when nobody is known, and UserHolder events overwrite
     * part of it.
     */
    User user;

    @AfterViews
    void initView() {
        // Registered here and unregistered in onDestroy, so the four onEventMainThread methods
        // only run between those two calls.
        EventBus.getDefault().register(this);
        bindNightMode();
        user = PrefsHelper.UserPrefs.getUser();
        if (user != null) {
            // Passing true starts a server request while the cached user is shown right away.
            loadUser(true);
        } else {
            showLoggedOut();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        RequestManager.cancelRequests(PrefsHelper.UserPrefs.getUserId());
        super.onDestroy();
    }

    public void onEventMainThread(UserHolder holder) {
        User remoteUser = holder.getUser();
        // With no user held, the event's user is taken over whole. Otherwise only the nickname and
        // avatar are copied, so the counts and points already shown stay as they are.
        if (user == null) {
            user = remoteUser;
        } else {
            user.setNickName(remoteUser.getNickName());
            user.setAvatar(remoteUser.getAvatar());
        }
        showProfile();
    }

    private void bindNightMode() {
        // The initial state is set before the listener is attached, so showing the stored mode
        // does not itself trigger a recreate.
        nightModeSwitch.setCheckedImmediately(PrefsHelper.DevicePrefs.getColorMode() == 1);
        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores color mode 1 and unchecked stores 0, the value the initial state
                // is compared against.
                if (isChecked) {
                    PrefsHelper.DevicePrefs.setColorMode(1);
                } else {
                    PrefsHelper.DevicePrefs.setColorMode(0);
                }
                PrefsHelper.DevicePrefs.setRecreate(true);
                // The recreate flag is stored before the host activity is rebuilt under the newly
                // stored mode.
                getActivity().recreate();
            }
        });
    }

    @Click
    void openDownloads() {
        DownloadListActivity_.intentBuilder(this).start();
    }

    @Click
    void openCollection() {
        if (ensureLoggedIn()) {
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Click(R.id.points)
    void openIntegral() {
        if (ensureLoggedIn()) {
            // The page path ends in the stored user id plus .html, so a user with id 42 gets a
            // page ending in 42.html.
            String url = "http://m.portal.example/manage/user/activity/integral/my/" + PrefsHelper.UserPrefs.getUserId() + ".html";
            WebViewActivity_.newIntentBuilder(getActivity()).setShowShare(false)
                    .extra("showRefresh", false).setTitle("我的积分").setUrl(url).start();
        }
    }

    @Click
    void openFollowing() {
        if (ensureLoggedIn()) {
            // openFollowing passes type 0 and openFollowers passes type 1 to the same
            // FollowActivity, both with the stored user id.
            FollowActivity_.intentBuilder(this).withId(
                    PrefsHelper.UserPrefs.getUserId()).withType(0).start();
        }
    }

    @Click
    void openFollowers() {
        if (ensureLoggedIn()) {
            FollowActivity_.intentBuilder(this).withId(
                    PrefsHelper.UserPrefs.getUserId()).withType(1).start();
        }
    }

    @Click(R.id.login)
    void requireLogin() {
        // The result is ignored: when logged out this opens the login screen, and when logged in
        // the tap does nothing.
        ensureLoggedIn();
    }

    @Click
    void editProfile() {
        if (ensureLoggedIn()) {
            modifyUserInfo();
        }
    }

    @Click
    void openSettings() {
        UserSettingActivity_.builder(this).start();
    }

    @Click
    void openPlayHistory() {
        PlayListActivity_.builder(this).start();
    }

    @Click
    void openTalks() {
        if (ensureLoggedIn()) {
            Intent intent = new Intent(getActivity(), MyTalksActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 定时关闭
     */
    @Click
    void openTimelyClose() {
        TimelyCloseActivity_.builder(this).start();
    }

    @Click
    void onAlbumsClick() {
        // 点击专辑不做处理
    }

    @Click
    void openMessages() {
        if (ensureLoggedIn()) {
            // When RongIM has no instance, the tap does nothing.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startConversationList(getActivity());
            }
        }
    }

    @Click
    void openFeedback() {
        if (ensureLoggedIn()) {
            FeedbackActivity_.intentBuilder(this).start();
        }
    }

    @Click
    void openAbout() {
        WebViewActivity_.newIntentBuilder(getActivity()).setShowShare(false).extra("showRefresh", false)
                .setTitle("关于我们").setUrl("http://m.portal.example/manage/sys/aboutUs.html").start();
    }

    @Click
    void modifyUserInfo() {
        if (ensureLoggedIn()) {
            ModifyUserInfoActivity_.builder(getActivity()).start();
        }
    }

    @Click
    void openCoupons() {
        if (ensureLoggedIn()) {
            WebViewActivity_
                    .newIntentBuilder(this)
                    .setUrl("http://m.portal.example/manage/user/activity/jyb/"
                            + PrefsHelper.UserPrefs.getUserId() + ".html")
                    .setTitle("我的兑换券").extra("showRefresh", false).setShowShare(false).start();
        }
    }

    /**
     * LoginStateEvent carries login state. Logged in reloads the user from prefs and the server,
     * otherwise the view is reset to logged out.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.loggedIn) {
            user = PrefsHelper.UserPrefs.getUser();
            loadUser(true);
        } else {
            showLoggedOut();
        }
    }

    private void loadUser(boolean checkOnServer) {
        // The request only starts here. Its response later sets user and calls loadUser(false),
        // and that false keeps the call from starting yet another fetch, which would otherwise
        // repeat without end.
        if (checkOnServer) {
            fetchUser();
        }
        // The cached user, which may be null, is drawn at once without waiting for the server.
        if (user == null) {
            showLoggedOut();
        } else {
            showProfile();
            // The albums label shows getFollowCount and the points text shows getRole, while
            // showFocusCount fills the follow label from getScore.
            albumsText.setText("专辑 " + user.getFollowCount());
            showFocusCount();
            showFansCount();
            pointsText.setText(String.valueOf(user.getRole()));
            messagesView.setContent("");
        }
    }

    private void showFansCount() {
        fansText.setText("粉丝 " + user.getFanCount());
    }

    private void showFocusCount() {
        focusText.setText("关注 " + user.getScore());
    }

    private void showProfile() {
        loginText.setText(user.getNickName());
        // user must be non-null here: loadUser checks it first, and the UserHolder handler assigns
        // it first.
        RequestManager.loadImage(avatarView, user.getAvatar());
    }

    /**
     * Resets every label to zero or empty so that no values from a previous user stay visible.
     */
    private void showLoggedOut() {
        loginText.setText("登录 / 注册");
        RequestManager.loadImageWithDefault(avatarView, null, R.drawable.ic_default_avatar);
        albumsText.setText("专辑 0");
        focusText.setText("关注 0");
        fansText.setText("粉丝 0");
        pointsText.setText("");
        messagesView.setContent("");
    }

    private void fetchUser() {
        // Errors go to a plain ErrorHandler for the host activity and leave user and the views as
        // they were.
        UserApi.fetchUserCenter(new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                user = response;
                loadUser(false);
            }

        }, new ErrorHandler(getActivity()));
    }

    private boolean ensureLoggedIn() {
        // Callers act only on true; by the time false is returned, the login screen has already
        // been started.
        if (PrefsHelper.UserPrefs.isLoggedIn()) {
            return true;
        }
        LoginActivity_.builder(this).start();
        return false;
    }

    /**
     * The follow count is stored as the score and shown under the follow label. A user must already be
     * held when this arrives.
     */
    public void onEventMainThread(FollowCountEvent event) {
        user.setScore(event.getFollowCount());
        showFocusCount();
    }

    /**
     * 粉丝数变化
     */
    public void onEventMainThread(FanCountEvent event) {
        // Like the follow-count handler, this needs user to be non-null.
        user.setFanCount(event.getFanCount());
        showFansCount();
    }
}
