/*
 * Runs audio playback for the shared play queue and keeps an ongoing foreground notification in
 * step with it. The service listens to the shared player. When the queue's current track starts,
 * it reports the play, saves the track to the play list, and builds or rebinds the notification.
 * Pause, resume, stop and completion callbacks refresh the play/pause button or advance the queue.
 * Notification buttons broadcast control codes that NotificationReceiver posts as
 * MusicControlEvents, and onEventMainThread maps them back to queue and player calls. The
 * notification field stays null until the first start and is cleared again by stopPlayback.
 */
package com.velnero.xl.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.PlayListItem;
import com.velnero.xl.event.LikeChangedEvent;
import com.velnero.xl.event.MusicControlEvent;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.ui.album.PlayingActivity_;
import com.velnero.xl.utils.audio.PlayQueue;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.AudioPlayerFactory;
import com.velnero.xl.utils.audio.AudioPlayerProvider;
import com.velnero.xl.utils.volley.RequestManager;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;

/**
 * 音乐服务. 主要用于后台播放音频以及创建播放通知条<br>
 * 通知条将设置快捷入口操作
 */
public class MusicService extends Service implements SharedAudioPlayer.AudioPlayerListener {
    /**
     * Handed to binding clients, so LocalBinder.getService gives them this service instance
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    PlayQueue playQueue;
    private SharedAudioPlayer player;
    /**
     * Null until the first onStarted for the queue's current track, and reset to null by
     * stopPlayback so the next start builds a fresh one.
     */
    Notification notification;
    /**
     * Stays null if the DAO lookup in onCreate throws.
     */
    Dao<PlayListItem, Integer> playListDao;
    private int albumCoverSize;
    /**
     * Read only by onCompleted; while it is true, a finished track does not advance the queue.
     */
    private boolean suppressUpdates;
    /**
     * Every startForeground call uses this one id, so each call updates the same notification
     * instead of posting another.
     */
    private static final int FOREGROUND_ID = 1;

    public class LocalBinder extends Binder {
        public MusicService getService() {
            // Return this instance so clients can call public methods
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the onEventMainThread handlers receive events on the main thread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        playQueue = AudioPlayerProvider.getInstance(this);
        player = AudioPlayerFactory.getInstance((Context) this);
        player.addListener(this);
        albumCoverSize = getResources().getDimensionPixelSize(R.dimen.statusBarAlbumCoverSize);

        try {
            playListDao = DatabaseHelper.getInstance(this).getDao(PlayListItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the queue has a current uri and it equals the uri from the callback.
     */
    private boolean isCurrentTrack(Uri uri) {
        Uri track = playQueue.getCurrentUri();
        return track != null && track.equals(uri);
    }

    @Override
    public void onStarted(Uri uri) {
        // A start for any other uri only refreshes the play/pause button of an existing
        // notification, without recording a play.
        if (!isCurrentTrack(uri)) {
            if (notification != null) {
                setToggleButton(notification.contentView);
                if (Build.VERSION.SDK_INT >= 16) {
                    setToggleButton(notification.bigContentView);
                }
                startForeground(FOREGROUND_ID, notification);
            }
            return;
        }
        // Each start of the current track reports a play and queues a save before the notification
        // is touched.
        Catalog track = playQueue.getCurrentCatalog();
        recordPlayEvent(track.getId());
        persistCatalog(track);

        // The first start builds both views; later starts rebind title, text, cover, button and
        // star on the views already attached.
        if (notification == null) {
            buildNotification(track);
        } else {
            bindCatalogInfo(notification.contentView, track);
            setToggleButton(notification.contentView);
            setStarIcon(notification.contentView);
            if (Build.VERSION.SDK_INT >= 16) {
                bindCatalogInfo(notification.bigContentView, track);
                setToggleButton(notification.bigContentView);
                setStarIcon(notification.bigContentView);
            }
        }
        startForeground(FOREGROUND_ID, notification);
    }

    /**
     * Converts the catalog to a PlayListItem and saves it on AsyncTask.SERIAL_EXECUTOR, so saves
     * run off the main thread one at a time, in submission order.
     */
    private void persistCatalog(Catalog catalog) {
        PlayListItem item = toPlayListItem(catalog);
        AsyncTask.SERIAL_EXECUTOR.execute(new SavePlayItemTask(this, item));
    }

    private void recordPlayEvent(int catalogId) {
        AsyncTask.SERIAL_EXECUTOR.execute(new PlayNumReportTask(this, catalogId));
    }

    /**
     * A like value of 1 shows the loved icon; any other value shows the unloved one.
     */
    private void setStarIcon(RemoteViews contentView) {
        if (playQueue.getCurrentCatalog().getLike() == 1) {
            contentView.setImageViewResource(R.id.playNotificationStar, R.drawable.note_btn_loved);
        } else {
            contentView.setImageViewResource(R.id.playNotificationStar, R.drawable.note_btn_love_white);
        }
    }

    private void bindCatalogInfo(RemoteViews contentView, Catalog catalog) {
        contentView.setTextViewText(R.id.notifyTitle, catalog.getTitle());
        contentView.setTextViewText(R.id.notifyText, catalog.getIntroduce());
        // Requests the cover as an albumCoverSize square scaled with FIT_XY; the result goes to a
        // CoverImageListener that is given this view.
        RequestManager.getImageLoader().get(catalog.getImageUrl(), new CoverImageListener(this, contentView), albumCoverSize, albumCoverSize, ImageView.ScaleType.FIT_XY);
    }

    /**
     * Creates the notification: a content intent that opens the playing screen above the main
     * screen, plus a compact view and, on API 16 and up, an expanded view whose buttons send
     * control broadcasts.
     */
    private void buildNotification(Catalog catalog) {
        // create a PendingIntent
        TaskStackBuilder tsb = TaskStackBuilder.create(this);
        // Adds the back stack
        Intent intent = new Intent(this, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tsb.addNextIntent(intent);
        // Adds the Intent to the top of the stack
        tsb.addNextIntent(PlayingActivity_.intentBuilder(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).get());
        // Gets a PendingIntent containing the entire back stack
        PendingIntent pendingIntent = tsb.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Marked ongoing and given maximum priority, so the user cannot swipe it away while it
        // shows.
        builder.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_default_avatar).setTicker(catalog.getTitle()).setOngoing(true).setPriority(Notification.PRIORITY_MAX).setContentTitle(catalog.getTitle());

        notification = builder.build();


        // The compact view gets only the toggle, next and star buttons; stop and previous exist
        // only on the expanded view.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_white);
        bindCatalogInfo(contentView, catalog);
        setToggleButton(contentView);
        setStarIcon(contentView);
        // Next sends control code 2 with request code 4, and star sends control code 5 with
        // request code 5. The expanded view uses the same pairs, so each of these buttons shares
        // one PendingIntent across both views.
        contentView.setOnClickPendingIntent(R.id.playNotificationNext, createActionIntent(4, 2));
        contentView.setOnClickPendingIntent(R.id.playNotificationStar, createActionIntent(5, 5));
        notification.contentView = contentView;

        if (Build.VERSION.SDK_INT >= 16) {
            RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_expanded_white);
            bindCatalogInfo(bigContentView, catalog);
            // Stop sends control code 1, which stops playback and removes the notification.
            // Previous sends control code 3, which moves the queue back and plays.
            bigContentView.setOnClickPendingIntent(R.id.playNotificationStop, createActionIntent(0, 1));
            bigContentView.setOnClickPendingIntent(R.id.playNotificationPre, createActionIntent(1, 3));
            setToggleButton(bigContentView);
            setStarIcon(bigContentView);
            bigContentView.setOnClickPendingIntent(R.id.playNotificationNext, createActionIntent(4, 2));
            bigContentView.setOnClickPendingIntent(R.id.playNotificationStar, createActionIntent(5, 5));
            notification.bigContentView = bigContentView;
        }

    }

    /**
     * Shows pause only when the player holds the queue's current uri and reports playing. Pause
     * sends control code 4 to pausePlayback; play sends control code 0 to playPreviousOrRestart.
     */
    private void setToggleButton(RemoteViews contentView) {
        if (isCurrentlyPlaying() && player.isPlaying()) {
            contentView.setImageViewResource(R.id.playNotificationToggle, R.drawable.note_btn_pause_white);
            contentView.setOnClickPendingIntent(R.id.playNotificationToggle, createActionIntent(2, 4));
        } else {
            contentView.setImageViewResource(R.id.playNotificationToggle, R.drawable.note_btn_play_white);
            contentView.setOnClickPendingIntent(R.id.playNotificationToggle, createActionIntent(3, 0));
        }
    }

    /**
     * The request code keeps the buttons apart, because PendingIntent matching ignores extras.
     * With flags 0, an existing PendingIntent for the same request code is returned with its old
     * extras, so play and pause need their own request codes, 3 and 2.
     */
    private PendingIntent createActionIntent(int requestCode, int action) {
        // Creates an intent that broadcasts a notification.
        Intent intent = new Intent("com.velnero.xl.action_controll_music");
        intent.putExtra("controllerAction", action);

        // Gets a new PendingIntent object.
        return PendingIntent.getBroadcast(this, requestCode, intent, 0);

    }

    @Override
    public void onBuffered(Uri uri, boolean isfullyBuffered) {

    }

    @Override
    public void onStopped(Uri uri) {
        onPaused(uri);
    }

    @Override
    public void onCompleted(Uri uri) {
        // Returns before the uri check, so suppression applies to every completed track.
        if (suppressUpdates) {
            return;
        }

        // on track completion change to next track
        if (isCurrentTrack(uri)) {
            playQueue.moveToNext();
            resumeCurrent();
        }
    }

    @Override
    public void onPaused(Uri uri) {
        if (isCurrentTrack(uri)) {
            if (notification != null) {
                setToggleButton(notification.contentView);
                if (Build.VERSION.SDK_INT >= 16) {
                    setToggleButton(notification.bigContentView);
                }
                startForeground(FOREGROUND_ID, notification);
            }
        }
    }

    @Override
    public void onResumed(Uri uri) {
        if (isCurrentTrack(uri)) {
            if (notification != null) {
                setToggleButton(notification.contentView);
                if (Build.VERSION.SDK_INT >= 16) {
                    setToggleButton(notification.bigContentView);
                }
                startForeground(FOREGROUND_ID, notification);
            }
        }
    }

    public void setSuppressUpdates(boolean supress) {
        suppressUpdates = supress;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means later binds get no onRebind call.
        return false;
    }

    /**
     * method to resume playing the current track
     */
    public void resumeCurrent() {
        // Does nothing when the queue has no current uri; otherwise passes that uri to
        // player.play.
        Uri uri = playQueue.getCurrentUri();
        if (uri != null)
            player.play(uri);
    }

    @Override
    public void onDestroy() {
        // Unregisters and detaches the listener first, so no event or player callback reaches the
        // service during or after the stop.
        EventBus.getDefault().unregister(this);
        player.removeListener(this);
        stopPlayback();

    }

    public void onEventMainThread(MusicControlEvent event) {
        // Control codes: 0 resumes or replays, 1 stops, 2 plays next, 3 plays previous, 4 pauses,
        // 5 toggles the like, and 6 saves the current catalog again. Other codes are ignored.
        switch (event.getAction()) {
            case 0:
                playPreviousOrRestart();
                break;
            case 1:
                stopPlayback();
                break;
            case 2:
                playQueue.moveToNext();
                resumeCurrent();
                break;
            case 3:
                playQueue.moveToPrevious();
                resumeCurrent();
                break;
            case 4:
                pausePlayback();
                break;
            case 5:
                toggleFavorite();
                break;
            case 6:
                persistCatalog(playQueue.getCurrentCatalog());
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(LikeChangedEvent event) {
        // Assumes the queue has a current catalog; the star is redrawn only when the event
        // concerns that catalog.
        if (event.getCatalogId() == playQueue.getCurrentCatalog().getId()) {
            playQueue.getCurrentCatalog().setLike(event.getLike());
            if (notification != null) {
                setStarIcon(notification.contentView);
                if (Build.VERSION.SDK_INT >= 16) {
                    setStarIcon(notification.bigContentView);
                }
                startForeground(FOREGROUND_ID, notification);
            }
        }
    }

    private void toggleFavorite() {
        final Catalog catalog = playQueue.getCurrentCatalog();
        // The like flips locally before the request is sent: 1 becomes 0, and 0 or any other value
        // becomes 1. The star therefore changes without waiting for the server.
        catalog.setLike(catalog.getLike() == 1 ? 0 : 1);
        if (notification != null) {
            setStarIcon(notification.contentView);
            if (Build.VERSION.SDK_INT >= 16) {
                setStarIcon(notification.bigContentView);
            }
            startForeground(FOREGROUND_ID, notification);
        }
        // The request carries the catalog to a CatalogResponseListener, and failures go to a
        // ServiceErrorHandler.
        AlbumApi.collectSong(catalog.getId(), new CatalogResponseListener(this, catalog), new ServiceErrorHandler(this, this));
    }

    private void pausePlayback() {
        if (isCurrentlyPlaying()) {
            player.pause();
        }
    }

    /**
     * The player is stopped only if it holds the current track, but the notification is always
     * removed and cleared, so the next start rebuilds it.
     */
    private void stopPlayback() {
        if (isCurrentlyPlaying()) {
            player.stop();
        }
        stopForeground(true);
        notification = null;

    }

    private void playPreviousOrRestart() {
        // If the player holds the current track past position 0, it resumes; otherwise the current
        // track is played again through resumeCurrent.
        if (isCurrentlyPlaying() && player.getCurrentPosition() > 0) {
            player.resume();
        } else {
            resumeCurrent();
        }
    }

    /**
     * Compares the player's loaded uri with the queue's current uri; it does not check whether
     * audio is actually playing.
     */
    private boolean isCurrentlyPlaying() {
        Uri currentUri = player.getUri();
        Uri uri = playQueue.getCurrentUri();
        return currentUri != null && currentUri.equals(uri);
    }

    /**
     * A PlayListItem is returned as the same instance, so edits to the result reach the caller's
     * object. Any other Catalog is copied field by field into a new PlayListItem.
     */
    private PlayListItem toPlayListItem(Catalog catalogL) {
        PlayListItem catalog;
        if (catalogL instanceof PlayListItem) {
            catalog = (PlayListItem) catalogL;
        } else {
            catalog = new PlayListItem();
            catalog.setId(catalogL.getId());
            catalog.setPid(catalogL.getPid());
            catalog.setCollectionId(catalogL.getCollectionId());
            catalog.setSmallImageUrl(catalogL.getSmallImageUrl());
            catalog.setTitle(catalogL.getTitle());
            catalog.setIntroduce(catalogL.getIntroduce());
            catalog.setDesc(catalogL.getDesc());
            catalog.setTimestamp(catalogL.getTimestamp());
            catalog.setType(catalogL.getType());
            catalog.setActionUrl(catalogL.getActionUrl());
            catalog.setCollection(catalogL.getCollection());
            catalog.setHit(catalogL.getHit());
            catalog.setImageUrl(catalogL.getImageUrl());
            catalog.setLike(catalogL.getLike());
            catalog.setAuthorId(catalogL.getAuthorId());
            catalog.setAuthor(catalogL.getAuthor());
            catalog.setAuthorAvatar(catalogL.getAuthorAvatar());
            catalog.setTags(catalogL.getTags());
            catalog.setDuration(catalogL.getDuration());
            catalog.setExtraInt4(catalogL.getExtraInt4());
        }
        return catalog;
    }

}
