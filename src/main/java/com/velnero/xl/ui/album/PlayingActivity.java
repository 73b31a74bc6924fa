/*
 * Player screen for the play queue's current catalog entry. The static entry points update the
 * queue, post a play request when needed and open the screen. refreshCatalog pulls the queue's
 * current catalog into the views, loads its detail and cover, and starts a one-second timer while
 * playback runs. Clicks drive the queue (audioPlayer) and the shared player (mediaController);
 * player callbacks pass through isCurrentMedia, so only the queue's current URI updates the
 * screen. musicService stays null until set through the connection bound by bindMusicService;
 * while it is null the play button is not redrawn and positions read as zero.
 */
package com.velnero.xl.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.event.CatalogEvent;
import com.velnero.xl.event.MusicControlEvent;
import com.velnero.xl.model.DownloadProgressEvent;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.service.MusicService;
import com.velnero.xl.theme.AppConstants;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.MediaStateView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.RotateImageView;
import com.velnero.xl.utils.ReportDialog;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.Preferences;
import com.velnero.xl.utils.AudioFileUtils;
import com.velnero.xl.utils.audio.PlayQueue;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.AudioPlayerFactory;
import com.velnero.xl.utils.audio.AudioPlayerProvider;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;

import de.greenrobot.event.EventBus;

/**
 * Player screen. It listens to SharedAudioPlayer from initViewState until onDestroy, and to
 * EventBus from onCreate until onDestroy.
 */
@EActivity(R.layout.a_playing)
public class PlayingActivity extends BaseActivity implements
        SharedAudioPlayer.AudioPlayerListener {
    /**
     * Assigned only by refreshCatalog, from the queue's current catalog; it is null until the
     * first refresh and again whenever the queue has no current entry.
     */
    Catalog catalog;

    @ViewById
    MyActionBar actionBar;
    @ViewById
    RotateImageView albumAvatarView;
    @ViewById
    TextView currentDurationView;
    @DimensionPixelOffsetRes(R.dimen.playing_h_margin)
    int horizontalMargin;
    @ViewById
    SeekBar playProgressBar;
    @ViewById
    TextView totalDurationView;

    @ViewById
    ImageView previousButton;

    @ViewById
    ImageView playOrPauseButton;

    @ViewById
    ImageView nextButton;

    @ViewById
    ImageView likeButton;

    @ViewById
    MediaStateView downloadStateView;

    @ViewById
    ImageView commentButton;

    @ViewById
    ImageView shareButton;

    @ViewById
    ImageView playModeButton;

    /**
     * The play queue. It holds the current catalog, URI and play mode, and next and previous move
     * it; mediaController plays the URI it supplies.
     */
    @Bean
    PlayQueue audioPlayer;

    @Bean
    SharedAudioPlayer mediaController;

    @Bean
    AudioFileUtils dataHelper;

    @Bean
    ReportDialog settingsHelper;

    @Bean
    Preferences statisticsReporter;

    private Drawable likeDrawable;

    private float touchDownX;
    /**
     * Set in initViewState to five times the scaled touch slop; onTouchEvent compares the
     * horizontal distance travelled against it.
     */
    private int swipeThreshold;

    /**
     * Non-null once bindMusicService has run. It stops a second bind and tells onDestroy whether
     * to unbind.
     */
    private Intent serviceIntent;
    MusicService musicService;
    private ServiceConnection serviceConnection = new MusicServiceConnection(
            this);
    /**
     * At most one timer is live: startProgressTimer cancels the old one first, and onDestroy
     * cancels whatever remains.
     */
    private Timer progressTimer;

    PopupWindow popupWindow;

    /**
     * This class only ever sets it to true, in restoreProgress.
     */
    public boolean positionRestored = false;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void applyActionBarMode() {
        actionBar.getMoreBtn().setOnClickListener(
                new MoreMenuClickListener(this));
    }

    void openMusicDetail() {
        if (catalog != null) {
            FloatMusicDetailActivity_.intent(this).withSong(catalog).start();
            // An exit animation of 0 keeps this screen still while the detail screen slides in
            // from the right.
            overridePendingTransition(R.anim.slide_in_right, 0);
        }
    }

    @Click
    void onLikeClicked() {
        if (catalog != null) {
            statisticsReporter.share(catalog.getTitle(), catalog.getIntroduce(),
                    AppConstants.buildShareUrl("audio", catalog.getId()));
        }
    }

    @Click
    void onCommentClicked() {
        openComments();
    }

    /**
     * Posts a play request (MusicControlEvent 0) only if the playlist changed or the controller's
     * source differs from the player's current URI. Reopening the same track posts nothing.
     */
    public static void startPlayingCatalog(Context context, Catalog catalog) {
        PlayQueue player = AudioPlayerProvider.getInstance(context);
        SharedAudioPlayer controller = AudioPlayerFactory.getInstance(context);
        // setPlayingCatalog returns whether the queue's list changed. A controller with no data
        // source also counts as a change, so the first play always posts a request.
        boolean playlistChanged = player.setPlayingCatalog(catalog);
        Uri mediaUri = controller.getDataSource();
        if (playlistChanged || mediaUri == null
                || !mediaUri.equals(player.getCurrentUri())) {
            MusicControlEvent event = new MusicControlEvent(0);
            EventBus.getDefault().post(event);
        }
        // The screen opens whether or not a request was posted. NEW_TASK is required when the
        // context is not an Activity.
        PlayingActivity_.intentBuilder(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    /**
     * Same flow as startPlayingCatalog, but it replaces the queue with playList under categoryId
     * and title, starting at position.
     */
    public static void startPlayingList(Activity activity, int categoryId,
            String title, ArrayList<Catalog> playList,
            int position) {
        PlayQueue player = AudioPlayerProvider.getInstance(activity);
        SharedAudioPlayer controller = AudioPlayerFactory.getInstance(activity);
        boolean playlistChanged = player.setPlayList(categoryId, title, playList, position);
        Uri mediaUri = controller.getDataSource();
        if (playlistChanged || mediaUri == null
                || !mediaUri.equals(player.getCurrentUri())) {
            MusicControlEvent event = new MusicControlEvent(0);
            EventBus.getDefault().post(event);
        }
        PlayingActivity_.intentBuilder(activity)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    /**
     * Binds at most once per instance and auto-creates the service. serviceIntent doubles as the
     * "bound" flag.
     */
    final void bindMusicService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, MusicService.class);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Schedules DelayedUpdateRunnable one second after creation.
        initDelayed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (musicService != null) {
            // The service's update suppression is cleared before the reference is dropped.
            musicService.setSuppressUpdates(false);
        }
        if (serviceIntent != null) {
            // Unbinds only if bindMusicService ran, since unbinding a connection that was never
            // bound throws.
            unbindService(serviceConnection);
        }
        musicService = null;
        // Dropping the player listener and cancelling the timer stops callbacks and ticks from
        // reaching a destroyed screen.
        mediaController.removeListener(this);
        stopProgressTimer();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshCatalog();
    }

    @Click
    void onPlayPauseClicked() {
        // Nothing happens without a current URI. While playing, it saves the position and pauses.
        // Otherwise it resumes when the player reports a position above 0, and starts the URI from
        // the beginning when the position is 0.
        Uri mediaUri = audioPlayer.getCurrentUri();
        if (mediaUri != null) {
            if (mediaController.isPlaying()) {
                saveCurrentPosition();
                mediaController.pause();
            } else {
                if (mediaController.getCurrentPosition() > 0) {
                    mediaController.resume();
                } else {
                    mediaController.play(mediaUri);
                }
            }
            updatePlayButton();
        }
    }

    @Click
    void onNextClicked() {
        // The position is saved for the track being left before next moves the queue. onCompleted
        // also routes through here, so a finished track advances the same way.
        saveCurrentPosition();
        audioPlayer.next();
        mediaController.play(audioPlayer.getCurrentUri());
        refreshCatalog();
    }

    /**
     * Reads extra int 4 of the current catalog, which saveCurrentPosition writes in whole seconds,
     * and applies it to the bar only when it is positive. It needs a current catalog.
     */
    public void restoreProgress() {
        positionRestored = true;
        int ms = audioPlayer.getCurrentCatalog().getExtraInt4();
        if (ms > 0) {
            playProgressBar.setProgress(ms);
        }
    }

    @Click
    void onPreviousClicked() {
        saveCurrentPosition();
        audioPlayer.previous();
        mediaController.play(audioPlayer.getCurrentUri());
        refreshCatalog();
        // Unlike onNextClicked, this also schedules another delayed update one second later.
        initDelayed();
    }

    public void saveCurrentPosition() {
        // The position is in whole seconds; for example, 83500 ms is stored as 83. Posting
        // MusicControlEvent 6 follows the write, and the call needs a current catalog.
        int position = getCurrentPosition();
        audioPlayer.getCurrentCatalog().setExtraInt4(position);
        MusicControlEvent event = new MusicControlEvent(6);
        EventBus.getDefault().post(event);
    }

    @Click
    void onPlayModeClicked() {
        audioPlayer.switchPlayMode();
        updatePlayModeIcon();
    }

    void updatePlayModeIcon() {
        // Modes 0, 1 and 2 select the listcircle, random and singlecircle icons. Any other value
        // leaves the icon unchanged.
        switch (audioPlayer.getPlayMode()) {
        case 0:
            playModeButton.setImageResource(R.drawable.ic_playmode_listcircle);
            break;
        case 1:
            playModeButton.setImageResource(R.drawable.ic_playmode_random);
            break;
        case 2:
            playModeButton.setImageResource(R.drawable.ic_playmode_singlecircle);
            break;
        }
    }

    private void updatePlayButton() {
        // Until musicService is set, neither the icon nor the cover rotation changes. After that,
        // both follow isPlaying.
        if (musicService != null) {
            if (mediaController.isPlaying()) {
                playOrPauseButton.setImageResource(R.drawable.ic_pause_big);
                albumAvatarView.start();
            } else {
                playOrPauseButton.setImageResource(R.drawable.ic_play_big);
                albumAvatarView.stop();
            }
        }
    }

    @AfterViews
    void initViewState() {
        applyActionBarMode();
        mediaController.addListener(this);
        Resources resources = getResources();
        int tintColor = resources.getColor(R.color.text_color_night_lv1);
        downloadStateView.setTint(tintColor);
        likeDrawable = resources.getDrawable(R.drawable.ic_like_album_empty);
        likeDrawable = UiUtils.tintDrawable(likeDrawable, tintColor);
        ViewConfiguration vc = ViewConfiguration.get(this);
        // For example, a scaled slop of 8 px gives a 40 px swipe threshold.
        swipeThreshold = vc.getScaledTouchSlop() * 5;
        updatePlayModeIcon();
        albumAvatarView.getViewTreeObserver().addOnPreDrawListener(
                new CoverSizeListener(this));
    }

    /**
     * Redraws the whole screen. It re-reads the queue's current catalog and, if there is one,
     * reloads the detail and cover, rebinds the like and download views, sets the bar maximum to
     * the duration, and restarts the timer when playing. With no current catalog the views stay as
     * they are.
     */
    void refreshCatalog() {
        catalog = audioPlayer.getCurrentCatalog();
        if (catalog != null) {
            loadCatalogDetail();
            actionBar.setTitle(catalog.getTitle());
            loadAlbumAvatar();

            likeButton.setOnClickListener(new ControlClickListener(this));
            downloadStateView.setId(catalog.getId());
            downloadStateView
                    .setOnClickListener(new PlayStateClickListener(this));
            updateDownloadState();
            updateLikeButton();

            playProgressBar.setMax(catalog.getDuration());
            totalDurationView.setText(UiUtils.formatDuration(catalog
                    .getDuration()));

            // false lets the bar take the current position as well as the text.
            updateTimeDisplay(false);
            updatePlayButton();
            if (mediaController.isPlaying()) {
                startProgressTimer();
            }
            // A new seek listener replaces the old one on every refresh.
            playProgressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }
    }

    final void toggleFavorite() {
        if (catalog != null) {
            // When logged out, it shows a short toast, re-enables the like button and opens login
            // with PlayingActivity_ as the callback class. When logged in, the collect request's
            // response goes to ToggleResponseListener and any error goes to PlayingErrorCallback.
            if (!PrefsHelper.UserPrefs.isLoggedIn()) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                likeButton.setEnabled(true);
                LoginActivity_.builder(this)
                        .withCallbackClass(PlayingActivity_.class).start();
            } else {
                AlbumApi.collectSong(catalog.getId(),
                        new ToggleResponseListener(this),
                        new PlayingErrorCallback(this, this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePlayButton();
    }

    @UiThread
    void updateTimeDisplay(boolean forceReset) {
        // With no service it shows 00:00 and empties the bar. Otherwise it shows the current
        // position; forceReset true updates only the text and leaves the bar alone.
        if (musicService == null) {
            currentDurationView.setText("00:00");
            playProgressBar.setProgress(0);
        } else {
            int ms = getCurrentPosition();
            currentDurationView.setText(UiUtils.formatDuration(ms));
            if (!forceReset) {
                playProgressBar.setProgress(ms);
            }
        }
    }

    private void updateDownloadState() {
        // The catalog first refreshes its extras from its action URL; extra int 1 is then shown as
        // the download state, and download events keep it in step.
        catalog.updateExtraFromActionUrl();
        int state = catalog.getExtraInt1();
        downloadStateView.setState(state);
    }

    /**
     * EventBus calls this on the main thread. The event's catalogId is compared with the catalog
     * id, state is the state, percent is the progress. Other catalogs are ignored.
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        if (catalog != null && event.getCatalogId() == catalog.getId()) {
            catalog.setExtraInt1(event.getState());
            downloadStateView.setState(event.getState());
            downloadStateView.setProgress(event.getPercent());
        }
    }

    final void updateLikeButton() {
        // A like value of 0 shows the tinted empty drawable built in initViewState; any other
        // value shows the filled icon. It needs catalog to be set.
        if (catalog.getLike() == 0) {
            likeButton.setImageDrawable(likeDrawable);
        } else {
            likeButton.setImageResource(R.drawable.ic_like_album_fill);
        }
    }

    private void loadCatalogDetail() {
        if (catalog != null) {
            // The detail result goes to CatalogResponseListener and failures go to
            // PlayingFailureCallback, each holding this activity.
            AlbumApi.loadCatalog(catalog.getId(),
                    new CatalogResponseListener(this),
                    new PlayingFailureCallback(this, this));
        }
    }

    private void loadAlbumAvatar() {
        if (catalog != null) {
            // The rotation is reset and the centered default avatar is shown before the fetch, so
            // the previous cover is not left on screen while CoverImageListener waits for the new
            // image.
            albumAvatarView.resetRotation();
            albumAvatarView.setScaleType(ImageView.ScaleType.CENTER);
            albumAvatarView.setImageResource(R.drawable.ic_album_avatar_defalut);
            RequestManager.getImageLoader()
                    .get(catalog.getImageUrl(), new CoverImageListener(this));
        }
    }

    @UiThread
    void updateProgress(int milliSeconds) {
        updateProgressIfPlaying(milliSeconds, false);
    }

    @UiThread
    void updateProgressIfPlaying(int milliSeconds, boolean forceReset) {
        // With forceReset true, the text and bar are written even when stopped or unbound.
        // Otherwise both change only while bound and playing. The subclass override posts this to
        // the main thread.
        if (forceReset || musicService != null && mediaController.isPlaying()) {
            currentDurationView.setText(UiUtils.formatDuration(milliSeconds));
            playProgressBar.setProgress(milliSeconds);
        }
    }

    private void startProgressTimer() {
        stopProgressTimer();
        // Starts only while playing. It fires HidePanelTask at once and then every 1000 ms on the
        // timer's own thread.
        if (mediaController.isPlaying()) {
            progressTimer = new Timer();
            progressTimer.schedule(new HidePanelTask(this), 0, 1000);
        }
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private int getCurrentPosition() {
        // Player milliseconds are divided by 1000 and truncated, so 59999 becomes 59. It returns 0
        // without a service.
        return musicService == null ? 0 : mediaController.getCurrentPosition() / 1000;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On touch up, the x distance from touch down decides the action: more than swipeThreshold
        // to the left opens the detail, and more to the right opens the song list. For example,
        // with a threshold of 40, down at 300 and up at 250 moves 50 leftward and opens the
        // detail. The event always continues to the superclass.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
        }
        if (action == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float interval = Math.abs(upX - touchDownX);
            if (upX < touchDownX) {
                if (interval > swipeThreshold && catalog != null) {
                    openMusicDetail();
                }
            } else {
                if (interval > swipeThreshold && catalog != null) {
                    openSongList();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void openSongList() {
        FloatSongListActivity_.intent(this).withId(catalog.getId()).start();
        overridePendingTransition(android.R.anim.slide_in_left, 0);
    }

    private void openComments() {
        FloatCommentsActivity_.intent(this).withId(catalog.getId()).start();
        overridePendingTransition(R.anim.activity_open_enter, 0);
    }

    @Override
    public void onStarted(Uri mediaUri) {
        // A start triggers a full refresh, while stop, pause and resume only redraw the play
        // button.
        if (isCurrentMedia(mediaUri)) {
            refreshCatalog();
        }
    }

    @Override
    public void onBuffered(Uri mediaUri, boolean startOrStop) {

    }

    @Override
    public void onStopped(Uri mediaUri) {
        if (isCurrentMedia(mediaUri)) {
            updatePlayButton();
        }
    }

    @Override
    public void onCompleted(Uri mediaUri) {
        // When the current track finishes, the queue advances through onNextClicked, which saves
        // the position and plays the next URI.
        if (isCurrentMedia(mediaUri)) {
            onNextClicked();
        }
    }

    @Override
    public void onPaused(Uri mediaUri) {
        if (isCurrentMedia(mediaUri)) {
            updatePlayButton();
        }
    }

    @Override
    public void onResumed(Uri mediaUri) {
        if (isCurrentMedia(mediaUri)) {
            updatePlayButton();
        }
    }

    private boolean isCurrentMedia(Uri mediaUri) {
        Uri current = audioPlayer.getCurrentUri();
        // Returns false with no current URI, so callbacks for any media are ignored while the
        // queue is empty.
        return current != null && current.equals(mediaUri);
    }

    public void onEventMainThread(CatalogEvent event) {
        // A like change is applied only to the shown catalog. The likeButton check skips events
        // that arrive before the views are bound.
        if (likeButton != null && catalog != null
                && catalog.getId() == event.getCatalogId()) {
            catalog.setLike(event.getLike());
            updateLikeButton();
        }
    }

    public void initDelayed() {
        // 使用Handler延迟1秒后执行
        Handler mHandler = new Handler();
        // The Handler is tied to the calling thread's looper; onCreate and onPreviousClicked both
        // call this on the main thread.
        mHandler.postDelayed(new DelayedUpdateRunnable(this), 1000);
    }
}
