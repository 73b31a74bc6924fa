/*
 * Shows a user's profile. setupViews styles the action bar and requests that user's info by the
 * userId extra. Once user is set, showProfile fills the avatar, name, signature, fan and following
 * counts, album list, follow label and egg count. Chat and follow need a login and otherwise open
 * LoginActivity with this screen as callback. Follow toggles the relation through
 * UserApi.setAttention, and the two counts open FollowActivity lists. onNewIntent reloads the
 * profile in a reused instance.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.session.SessionInfo;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import io.rong.imkit.RongIM;

@EActivity(R.layout.a_user_profile)
public class UserProfileActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;
    @ViewById
    CircleNetWorkImageView avatarView;
    @ViewById
    TextView nameView;
    @ViewById
    TextView signatureView;
    @ViewById
    TextView followingCountView;
    @ViewById
    TextView fansCountView;
    @ViewById
    ListView albumList;
    @ViewById
    View chatButton;
    @ViewById
    TextView followButton;

    @Extra
    int userId;

    /**
     * Null until a profile arrives. onFansClick and onFollowingClick do nothing while it is null.
     */
    SessionInfo user;
    /**
     * Set in applyActionBarMode and reused by showProfile for the count labels, so
     * applyActionBarMode must run first.
     */
    private int textColor;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();

        textColor = getResources().getColor(R.color.text_color_day_lv2);
        // Color mode 1 replaces the day text color with the night one.
        if (DevicePrefs.getColorMode() == 1) {
            textColor = getResources().getColor(R.color.text_color_night_lv2);
        }

        actionBar.getActionText().setTextColor(textColor);
        actionBar.getActionText().setTextSize(12);
        actionBar.getActionText().setGravity(Gravity.CENTER_VERTICAL);

        // Shows 0 with the single-egg icon until the loaded profile supplies the real count.
        updateEggCount(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setupViews() {
        applyActionBarMode();
        // The action bar is styled before the request, so textColor is ready when the profile is
        // shown.
        loadProfile();
    }

    private void loadProfile() {
        // The request is asynchronous, and both callbacks receive this activity.
        UserApi.fetchUserInfo(userId,
            new UserProfileLoadListener(this),
            new UserProfileLoadErrorHandler(this, this));
    }

    final void showProfile() {
        // Every line below reads from user, so this must be called only after user has been set.
        updateActionVisibility();

        // The avatar comes from getCoverUrl, the name from getSubtitle, and the signature from
        // getSourceUrl through TextSpanUtils.setTextOrHide.
        RequestManager.loadImageWithDefault(avatarView,
            user.getCoverUrl(), R.drawable.ic_default_avatar);

        nameView.setText(user.getSubtitle());

        TextSpanUtils.setTextOrHide(signatureView, user.getSourceUrl());

        // The count is followed by a smaller, colored label on its own line.
        int fromPos = user.getSummary().length();
        // For example, a summary of "12" gives a fromPos of 2. The text then has length 5, and the
        // span from 2 to 5 covers the newline and the label, drawn at 0.7 size in textColor.
        String text = user.getSummary() + "\n粉丝";
        TextSpanUtils.setColorAndSizeSpans(fansCountView,
            text, fromPos, text.length(), textColor,
            fromPos, text.length(), 0.7f);

        // The following count comes from getTitle and is laid out the same way.
        fromPos = user.getTitle().length();
        text = user.getTitle() + "\n关注";
        TextSpanUtils.setColorAndSizeSpans(followingCountView,
            text, fromPos, text.length(), textColor,
            fromPos, text.length(), 0.7f);

        setupAlbums();
        updateFollowText();
        // The egg count shown in the action bar comes from getSortOrder.
        updateEggCount(user.getSortOrder());
    }

    private void setupAlbums() {
        View header = getLayoutInflater().inflate(R.layout.v_catalogs_section_header, null, false);
        header.setBackgroundColor(UiUtils.getBackgroundColor());

        TextView headerText = (TextView) header.findViewById(R.id.titleView);
        headerText.setText("发布的专辑");

        // The header goes in before setAdapter, which ListView requires for headers before API 19,
        // and false keeps it from being selected. Item click positions count the header, so
        // position 1 is the first album. A reload (onNewIntent) keeps the header already there.
        if (albumList.getHeaderViewsCount() == 0) {
            albumList.addHeaderView(header, null, false);
        }

        ItemListAdapter<Album> adapter = new UserProfileAlbumAdapter(this, this);
        adapter.setItems(user.getAlbums());
        albumList.setAdapter(adapter);
        albumList.setOnItemClickListener(new UserProfileAlbumClickListener(this, adapter));
    }

    private void updateEggCount(int eggCount) {
        // A count of zero shows ic_egg; any other value, negative included, shows ic_eggs.
        int drawableResId = (eggCount == 0)? R.drawable.ic_egg : R.drawable.ic_eggs;
        actionBar.getActionText().setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);

        // This converts 5 dp to pixels: density 2.0 gives 10 px, and density 1.5 gives 7 because
        // the cast truncates.
        int drawablePadding = (int) (5 * getResources().getDisplayMetrics().density);
        actionBar.getActionText().setCompoundDrawablePadding(drawablePadding);

        actionBar.getActionText().setText(String.valueOf(eggCount));
    }

    // Follow and chat are only offered on other users' profiles.
    private void updateActionVisibility() {
        // A null user is treated like the logged-in user's own profile, so both buttons are
        // hidden.
        if ((user == null || user.getId() == UserPrefs.getUserId())) {
            followButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before the profile is fetched again.
        setIntent(intent);
        loadProfile();
    }

    final void updateFollowText() {
        // isEnabled true means the user is already followed, so the button offers unfollow.
        if (user.isEnabled()) {
            followButton.setText("取消关注");
        } else {
            followButton.setText("关注");
        }
    }

    @Click
    void onChatClick() {
        if (!UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(this).withCallbackClass(UserProfileActivity_.class).start();
        } else {
            // The chat target is the user's id as a string, and the displayed name becomes the
            // chat title.
            RongIM.getInstance().startPrivateChat(this,
                String.valueOf(user.getId()), user.getSubtitle());
        }
    }

    @Click
    void onFollowClick() {
        if (!UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(this).withCallbackClass(UserProfileActivity_.class).start();
        } else {
            showLoading("请等待");
            // The request asks for the opposite of the current state. For example, a followed user
            // (isEnabled true) sends false to unfollow, and the listener receives that same
            // requested value.
            boolean isFollow = !user.isEnabled();
            UserApi.setAttention(user.getId(), isFollow,
                new UserProfileFollowListener(this, isFollow),
                new UserProfileFollowErrorHandler(this, this));
        }
    }

    @Click
    void onFansClick() {
        if (user != null) {
            // Opens the fans list for this user's id; onFollowingClick opens the following list
            // the same way.
            FollowActivity_.intentBuilder(this)
                .withId(user.getId())
                .withType(FollowActivity.TYPE_FANS)
                .start();
        }
    }

    @Click
    void onFollowingClick() {
        if (user != null) {
            FollowActivity_.intentBuilder(this)
                .withId(user.getId())
                .withType(FollowActivity.TYPE_FOLLOW)
                .start();
        }
    }
}
