/*
 * Makes MusicItemCardView usable. During construction, init loads the three icons and songPlayer
 * into the parent's fields. onFinishInflate then inflates v_music_item_card once, binds every
 * child view by id, attaches a click listener to mediaStateView and calls setupViews. The build
 * factories call onFinishInflate themselves because the framework does not for views created in
 * code. alreadyInflated keeps a second call from inflating the layout again.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.utils.SongPlayerFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MusicItemCardView_ extends MusicItemCardView implements
        HasViews, OnViewChangedListener {
    /**
     * Guards against adding the card layout twice.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public MusicItemCardView_(Context context) {
        super(context);
        init();
    }

    public MusicItemCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicItemCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Constructs the card and inflates it at once, so bind can be called on the result.
     */
    public static MusicItemCardView build(Context context) {
        MusicItemCardView_ instance = new MusicItemCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.v_music_item_card, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration uses the swapped-in notifier, which is restored at the end. The icons and
        // songPlayer are set before inflation, so they exist before any bind or colour-mode call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        Resources resources = getContext().getResources();
        durationIcon = resources.getDrawable(R.drawable.ic_duration);
        flagIcon = resources.getDrawable(R.drawable.ic_flag_play_card);
        likeIcon = resources.getDrawable(R.drawable.ic_small_like_empty);
        // songPlayer comes from SongPlayerFactory.getInstance with this context rather than being
        // built per card.
        songPlayer = SongPlayerFactory.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MusicItemCardView build(Context context, AttributeSet attrs) {
        MusicItemCardView_ instance = new MusicItemCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MusicItemCardView build(Context context, AttributeSet attrs,
                                          int defStyle) {
        MusicItemCardView_ instance = new MusicItemCardView_(context, attrs,
                defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        rootView = finder.findViewById(R.id.rootView);
        checkFlag = (ImageView) finder.findViewById(R.id.checkFlag);
        avatarView = (CircleNetWorkImageView) finder
                .findViewById(R.id.avatarView);
        descView = (TextView) finder.findViewById(R.id.descView);
        durationView = (TextView) finder.findViewById(R.id.durationView);
        titleView = (TextView) finder.findViewById(R.id.titleView);
        mediaStateView = (MediaStateView) finder
                .findViewById(R.id.mediaStateView);
        collectionView = (TextView) finder.findViewById(R.id.collectionView);
        bigView = finder.findViewById(R.id.bigView);
        authorView = (TextView) finder.findViewById(R.id.authorView);
        playInfoView = (TextView) finder.findViewById(R.id.playInfoView);
        divider = finder.findViewById(R.id.divider);
        // The listener is attached only when the layout has a mediaStateView; the listener is
        // given this card.
        if (mediaStateView != null) {
            mediaStateView
                    .setOnClickListener(new MusicItemCardClickListener(this));
        }
        // setupViews runs last because it uses bigView and mediaStateView, assigned above.
        setupViews();
    }
}
