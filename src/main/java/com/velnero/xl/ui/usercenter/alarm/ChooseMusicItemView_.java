/*
 * Subclass that AndroidAnnotations uses to wire ChooseMusicItemView. Each constructor calls init,
 * which registers the view with its own notifier and obtains the shared audio player from
 * AudioPlayerFactory. onFinishInflate inflates v_choose_music_item into the view once, then fires
 * the notifier so onViewChanged can find the child views and attach the click and check listeners.
 * The build methods create an instance in code and call onFinishInflate themselves, because the
 * framework does not call it for views that are not inflated from XML.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.utils.audio.AudioPlayerFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseMusicItemView_ extends ChooseMusicItemView implements HasViews, OnViewChangedListener {

    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    public ChooseMusicItemView_(Context context) {
        super(context);
        init();
    }

    public ChooseMusicItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChooseMusicItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static ChooseMusicItemView build(Context context) {
        ChooseMusicItemView_ instance = new ChooseMusicItemView_(context);
        // Without this call a view created in code would have no children, and its view fields
        // would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice when both build and the framework
        // call onFinishInflate.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.v_choose_music_item, this);
            viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The registry is swapped in only for the registration, so this view is notified through
        // its own registry; the previous registry is restored afterwards.
        OnViewChangedNotifier previousViewRegistry = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        audioPlayer = AudioPlayerFactory.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousViewRegistry);
    }

    public static ChooseMusicItemView build(Context context, AttributeSet attrs) {
        ChooseMusicItemView_ instance = new ChooseMusicItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChooseMusicItemView build(Context context, AttributeSet attrs, int defStyle) {
        ChooseMusicItemView_ instance = new ChooseMusicItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews view) {
        titleView = ((TextView) view.findViewById(R.id.titleView));
        extraInfoView = ((TextView) view.findViewById(R.id.extraInfoView));
        divider = ((View) view.findViewById(R.id.divider));
        playOrPause = ((ImageView) view.findViewById(R.id.playOrPause));
        introduceView = ((TextView) view.findViewById(R.id.introduceView));
        chooseBox = ((CheckBox) view.findViewById(R.id.chooseIt));
        View view_playOrPause = (View) playOrPause;
        // Listeners are attached only when the layout has the view, so a layout without that id
        // still binds without failing.
        if (view_playOrPause!= null) {
            view_playOrPause.setOnClickListener(new ChooseMusicItemClickListener(this));
        }
        View view_chooseBox = (View) chooseBox;
        if (view_chooseBox!= null) {
            chooseBox.setOnCheckedChangeListener(new ChooseMusicCheckListener(this));
        }
    }

}
