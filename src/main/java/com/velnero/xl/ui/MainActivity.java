/*
 * Home screen with four bottom tabs and a play button. Tab clicks go through selectTab, which
 * keeps one tab checked and puts a new fragment in the container for it. The activity joins the
 * shared audio player's listeners after views are bound and leaves them in onDestroy. Player
 * callbacks change the play button only when they concern the play queue's current URI, and
 * onResume re-reads the full state. Clicking the play block opens the playing screen, or the album
 * list when the queue has no current URI.
 */
package com.velnero.xl.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.update.UmengUpdateAgent;
import com.velnero.xl.MyApplication;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.album.AlbumListActivity;
import com.velnero.xl.ui.album.PlayingActivity_;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.ui.found.FoundFragmentBuilt;
import com.velnero.xl.ui.index.IndexFragmentBuilt;
import com.velnero.xl.ui.talk.TalkFragmentInjected;
import com.velnero.xl.ui.usercenter.GeneratedUserCenterFragment;
import com.velnero.xl.ui.view.HomeActionView;
import com.velnero.xl.ui.view.PlayBtn;
import com.velnero.xl.utils.audio.PlayQueue;
import com.velnero.xl.utils.audio.SharedAudioPlayer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主页
 */
@EActivity(R.layout.a_main)
public class MainActivity extends BaseActivity implements SharedAudioPlayer.AudioPlayerListener {

    @ViewById(R.id.index)
    HomeActionView indexTab;
    @ViewById(R.id.talk)
    HomeActionView talkTab;
    @ViewById(R.id.found)
    HomeActionView foundTab;
    @ViewById(R.id.me)
    HomeActionView meTab;

    @ViewById(R.id.playBtn)
    PlayBtn playBtn;

    @Bean
    PlayQueue playerController;

    @Bean
    SharedAudioPlayer audioManager;

    /**
     * -1 means no tab is selected yet, so the first selectTab has nothing to uncheck.
     */
    private int selectedTab = -1;

    /**
     * Index 0 is the index tab, 1 talk, 2 found and 3 me. initTabs fills it and selectTab reads
     * it.
     */
    HomeActionView[] tabs = new HomeActionView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, and so before MainActivity_ sets the layout after it, so
        // whatever applyTheme applies is in place before views are inflated.
        applyTheme();

        super.onCreate(savedInstanceState);

        MyApplication.connect(this);
    }

    @AfterViews
    void afterViews() {

        UmengUpdateAgent.update(this);
        //init the tabs
        initTabs();

        // Paired with removeListener in onDestroy, so player callbacks stop once the activity is
        // destroyed.
        audioManager.addListener(this);
    }

    @Override
    protected void onDestroy() {
        audioManager.removeListener(this);
        super.onDestroy();
    }

    private void initTabs() {

        tabs[0] = indexTab;
        tabs[1] = talkTab;
        tabs[2] = foundTab;
        tabs[3] = meTab;
        // Every tab starts unchecked because selectTab toggles rather than sets, so toggling the
        // chosen tab checks it.
        indexTab.setChecked(false);
        talkTab.setChecked(false);
        foundTab.setChecked(false);
        meTab.setChecked(false);

        // The open-me flag is cleared as soon as it is read, so later launches open tab 0 unless
        // it is set again.
        if (PrefsHelper.DevicePrefs.isOpenMeTab()) {
            PrefsHelper.DevicePrefs.setOpenMeTab(false);
            selectTab(3);
        } else {
            selectTab(0);
        }
    }

    /**
     * Selecting the current tab again does nothing. Going from 0 to 3 toggles tab 0 off and tab 3
     * on, sets selectedTab to 3, and puts a new user-center fragment into the container. The index
     * must be 0 to 3, or the array access throws.
     */
    public void selectTab(int index) {
        if (index != selectedTab) {
            if (selectedTab != -1) {
                tabs[selectedTab].toggle();
            }

            tabs[index].toggle();
            selectedTab = index;
            BaseFragment fragment = createFragment(index);
            replaceFragment(R.id.container, fragment);
        }
    }

    private BaseFragment createFragment(int index) {
        BaseFragment fragment;

        // Index 0, and any value outside 1 to 3, gives the index fragment.
        switch (index) {
            case 3:
                fragment = GeneratedUserCenterFragment.builder().build();
                break;
            case 2:
                fragment = FoundFragmentBuilt.builder().build();
                break;
            case 1:
                fragment = TalkFragmentInjected.builder().build();
                break;
            default:
                fragment = IndexFragmentBuilt.builder().build();
        }

        return fragment;
    }

    void updatePlayButton() {
        if (this.isPlayingCurrent()) {
            this.playBtn.setPlaying(true);
        } else {
            this.playBtn.setPlaying(false);
        }
    }

    /**
     * True only when audio is playing and its URI equals the queue's current one. A null playing
     * URI counts as not playing.
     */
    private boolean isPlayingCurrent() {
        Uri playingUri = audioManager.getPlayingUri();
        Uri currentUri = playerController.getCurrentUri();
        return audioManager.isPlaying() && (playingUri != null) && playingUri.equals(currentUri);
    }

    @Override
    protected void onResume() {
        // Callbacks only report changes, so on each resume the button is set again from the full
        // player state.
        updatePlayButton();
        super.onResume();
    }

    @Click(R.id.playBlock)
    void onPlayBlockClick() {
        // When the queue has no current URI, the album list opens so the user can pick something.
        if (playerController.getCurrentUri() == null) {
            startActivity(new Intent(this, AlbumListActivity.class));
        } else {
            PlayingActivity_.intentBuilder(this).start();
        }

    }

    @Click(R.id.index)
    void selectIndex() {
        selectTab(0);
    }

    @Click(R.id.talk)
    void selectTalk() {
        selectTab(1);
    }

    @Click(R.id.found)
    void selectFound() {
        selectTab(2);
    }

    @Click(R.id.me)
    void selectMe() {
        selectTab(3);
    }

    /**
     * False whenever the queue has no current URI, so callbacks for other tracks leave the button
     * alone.
     */
    private boolean isCurrentUri(Uri uri) {
        Uri currentUri = playerController.getCurrentUri();
        return (currentUri != null) && currentUri.equals(uri);
    }

    @Override
    public void onStarted(Uri uri) {
        if (this.isCurrentUri(uri)) {
            this.playBtn.setPlaying(true);
        }
    }

    /**
     * Buffering doesn't change the button.
     */
    @Override
    public void onBuffered(Uri uri, boolean isBuffering) {
        //do nothing
    }

    @Override
    public void onStopped(Uri uri) {
        if (this.isCurrentUri(uri)) {
            this.playBtn.setPlaying(false);
        }
    }

    @Override
    public void onCompleted(Uri uri) {
        if (this.isCurrentUri(uri)) {
            this.playBtn.setPlaying(false);
        }
    }

    @Override
    public void onPaused(Uri uri) {
        if (this.isCurrentUri(uri)) {
            this.playBtn.setPlaying(false);
        }
    }

    @Override
    public void onResumed(Uri uri) {
        if (this.isCurrentUri(uri)) {
            this.playBtn.setPlaying(true);
        }
    }
}
