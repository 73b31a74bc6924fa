/*
 * A list card for one Catalog song. bind fills the texts, avatar, check mark and download
 * indicator from the song. A click on the download control starts or cancels a download through
 * songPlayer. While attached to a window the card is on the default EventBus and applies
 * DownloadProgressEvent updates for its own song. The song's extraInt1 holds the download state
 * code that MediaStateView draws (0 not downloaded, 1 preparing, 2 downloading, 3 downloaded). The
 * injected fields are filled by MusicItemCardView_ before setupViews runs.
 */
package com.velnero.xl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.model.DownloadProgressEvent;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.utils.AudioFileUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

/**
 * 音乐卡片
 */
@EViewGroup(R.layout.v_music_item_card)
public class MusicItemCardView extends LinearLayout {
    @ViewById
    CircleNetWorkImageView avatarView;
    @ViewById
    TextView collectionView;
    @ViewById
    TextView playInfoView;
    @ViewById
    TextView titleView;
    @ViewById
    TextView descView;
    @ViewById
    TextView authorView;
    @ViewById
    TextView durationView;
    @ViewById
    MediaStateView mediaStateView;
    @ViewById
    View bigView;
    @ViewById
    View divider;
    @ViewById
    ImageView checkFlag;
    @ViewById
    View rootView;

    @DrawableRes
    Drawable likeIcon;
    @DrawableRes
    Drawable flagIcon;
    @DrawableRes
    Drawable durationIcon;

    @Bean
    AudioFileUtils songPlayer;

    /**
     * Null until bind. toggleChecked and bindData dereference it without a check, so bind must
     * come first.
     */
    private Catalog song;
    /**
     * Only stored and returned here.
     */
    private int position;

    public MusicItemCardView(Context context) {
        super(context);
    }

    public MusicItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void setupViews() {
        // Runs after the child views are bound, so the references passed to expandTouchArea are
        // already set.
        setFocusable(true);
        setClickable(true);
        UiUtils.expandTouchArea(bigView, mediaStateView);
    }

    /**
     * Mode 1 selects the night colours. The tinted results replace the stored drawables, so a
     * later call starts from the previously tinted ones.
     */
    private void applyColorMode(int mode) {
        Resources res = getResources();
        int primaryColor = res.getColor(R.color.text_color_day_lv1);
        int tertiaryColor = res.getColor(R.color.text_color_day_lv3);
        // 1: night mode
        if (mode == 1) {
            primaryColor = res.getColor(R.color.text_color_night_lv1);
            tertiaryColor = res.getColor(R.color.text_color_night_lv3);
        }

        likeIcon = UiUtils.tintDrawable(likeIcon, tertiaryColor);
        flagIcon = UiUtils.tintDrawable(flagIcon, tertiaryColor);
        durationIcon = UiUtils.tintDrawable(durationIcon, tertiaryColor);

        // Each icon goes at the left of its text at its intrinsic size.
        collectionView.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
        playInfoView.setCompoundDrawablesWithIntrinsicBounds(flagIcon, null, null, null);
        durationView.setCompoundDrawablesWithIntrinsicBounds(durationIcon, null, null, null);

        collectionView.setTextColor(tertiaryColor);
        playInfoView.setTextColor(tertiaryColor);
        durationView.setTextColor(tertiaryColor);
        authorView.setTextColor(tertiaryColor);

        titleView.setTextColor(primaryColor);
        descView.setTextColor(primaryColor);
    }

    /**
     * 编辑模式
     */
    public void setEditable(boolean showCheckFlag) {
        // GONE removes the check mark's space when not editing.
        checkFlag.setVisibility(showCheckFlag ? VISIBLE : GONE);
    }

    public void toggleChecked() {
        // The flag is kept on the song itself, so a later bind shows the same check state.
        boolean checked = !song.isSelected();
        song.setSelected(checked);
        updateCheckFlag(checked);
    }

    private void updateCheckFlag(boolean checked) {
        if (checked) {
            checkFlag.setImageResource(R.drawable.ic_cb_sel);
        } else {
            checkFlag.setImageResource(R.drawable.ic_cb_nor);
        }
    }

    /**
     * Cases 1 and 2 cancel: the state is reset to 0 and the indicator redrawn before
     * cancelDownload. Case 0 starts a download only if checkMobileDataPrompt returns true. State 3
     * and any other code do nothing.
     */
    @Click
    void onCheckClick() {
        if (song != null) {
            switch (song.getExtraInt1()) {
                case 1: // preparing
                case 2: // downloading
                    song.setExtraInt1(0);
                    refreshMediaState();
                    songPlayer.cancelDownload(song.getId());
                    break;
                case 0: // not downloaded
                    // The context is cast to Activity, so the card must be created with an
                    // Activity context.
                    if (UiUtils.checkMobileDataPrompt((Activity) getContext())) {
                        // The state moves to preparing before the download call so the indicator
                        // changes at once; later progress events replace it.
                        song.setExtraInt1(1);
                        refreshMediaState();
                        songPlayer.download(song);
                    }
                    break;
            }
        }
    }

    public void bind(Catalog song) {
        // Can be called again to reuse the card for another song; every field below is
        // overwritten.
        this.song = song;
        bindData();
    }

    private void bindData() {
        titleView.setText(song.getTitle());
        descView.setText(song.getIntroduce());

        authorView.setText("作者:" + song.getAuthor());
        // The duration is cast to long before formatting.
        durationView
                .setText(UiUtils.formatDuration((long) song.getDuration()));

        playInfoView.setText(song.getHitLabel());
        collectionView.setText(song.getCollection());

        refreshMediaState();

        RequestManager.loadImageWithDefault(avatarView, song.getImageUrl(),
                R.drawable.ic_default_avatar);

        updateCheckFlag(song.isSelected());
    }

    private void refreshMediaState() {
        // The indicator reflects whatever state code extraInt1 holds.
        this.mediaStateView.setState(song.getExtraInt1());
    }

    public Catalog getSong() {
        return song;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration follows attachment, so a detached card receives no progress events.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * DownloadProgressEvent carries a download update: catalogId is the song id, state is the new
     * state code and percent is the percent. Events for other songs are ignored. The state is
     * stored on the song too, so a rebind keeps it.
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        if (song != null && event.getCatalogId() == song.getId()) {
            // Progress is set after state. Both calls invalidate, and the arc is drawn only while
            // the state is 2.
            song.setExtraInt1(event.getState());
            mediaStateView.setState(event.getState());
            mediaStateView.setProgress(event.getPercent());
        }
    }

    public View getDivider() {
        return divider;
    }

    public void setColorMode(int mode) {
        // Reaches the child views directly, so it needs the views bound first.
        applyColorMode(mode);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

}
