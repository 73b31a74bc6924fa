/*
 * Builds the bar's view tree, binds its fields and wires click listeners for
 * AlbumBottomActionView. Each constructor registers this object on the view's own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout into the view and fires that
 * notifier, which calls onViewChanged to look up children by id, attach listeners and apply the
 * theme. The build factories call onFinishInflate themselves, so instances made in code end up
 * like ones inflated from XML.
 */
package com.velnero.xl.ui.album;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;

public final class AlbumBottomActionView_ extends AlbumBottomActionView implements HasViews,
        OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs both from build and
     * from the framework.
     */
    private boolean hasInjected = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public AlbumBottomActionView_(Context context) {
        super(context);
        init();
    }

    public AlbumBottomActionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlbumBottomActionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creating the view in code skips XML inflation, so onFinishInflate is called by hand to
     * inflate the children and bind the fields.
     */
    public static AlbumBottomActionView build(Context context) {
        AlbumBottomActionView_ instance = new AlbumBottomActionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!hasInjected) {
            hasInjected = true;
            // Children are inflated with this view as their parent, and then the notifier binds
            // them.
            inflate(getContext(), R.layout.v_album_bottom_action, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();

    }

    private void init() {
        // This view's notifier is swapped in only for the registration, so the listener lands on
        // it; the previous global notifier is then put back.
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    public static AlbumBottomActionView build(Context context, AttributeSet attrs) {
        AlbumBottomActionView_ instance = new AlbumBottomActionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AlbumBottomActionView build(Context context, AttributeSet attrs, int defStyle) {
        AlbumBottomActionView_ instance = new AlbumBottomActionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids differ from field names. An id missing from the layout leaves its field null
        // and its listener unset.
        batchDownloadButton = (ImageView) hasViews.findViewById(R.id.batchDownload);
        toggleChooseAllButton = (TextView) hasViews.findViewById(R.id.toggleChooseAll);
        cancelButton = (TextView) hasViews.findViewById(R.id.cancel);
        defaultPanel = (FrameLayout) hasViews.findViewById(R.id.panel1);
        shareButton = (ImageView) hasViews.findViewById(R.id.doShare);
        startDownloadButton = (TextView) hasViews.findViewById(R.id.startDownLoad);
        editPanel = (FrameLayout) hasViews.findViewById(R.id.panel2);
        // Each button that was found gets its own listener object built with this view. The null
        // checks allow layouts that lack a button.
        if (shareButton != null) {
            shareButton.setOnClickListener(new AlbumBottomActionClickListener(this));
        }
        if (batchDownloadButton != null) {
            batchDownloadButton.setOnClickListener(new BottomActionShareClickListener(this));
        }
        if (startDownloadButton != null) {
            startDownloadButton.setOnClickListener(new BottomActionEditClickListener(this));
        }
        if (toggleChooseAllButton != null) {
            toggleChooseAllButton.setOnClickListener(new BottomActionDeleteClickListener(this));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new BottomActionDownloadClickListener(this));
        }
        // The theme is applied only after the lookup, once the children exist.
        applyTheme();
    }
}
