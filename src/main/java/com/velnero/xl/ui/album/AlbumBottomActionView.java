/*
 * Bottom action bar for an album screen that swaps between a default panel and an edit panel and
 * forwards button presses to one BottomActionCallback. Entering edit mode hides the default panel,
 * shows the edit panel and reports true through onEditModeChanged. Start-download and cancel both
 * leave edit mode before calling their own callback method. The select-all toggle keeps its state
 * only in the button's own text, which the host can also rewrite through updateToggleLabel. The
 * callback must be set before any button is pressed, since the handlers call it without a null
 * check.
 */
package com.velnero.xl.ui.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.v_album_bottom_action)
public class AlbumBottomActionView extends FrameLayout {

    /**
     * Shown while the toggle would select everything; its exact text is compared in
     * onToggleChooseAllClicked to decide which way the toggle goes.
     */
    public static final String SELECT_ALL_LABEL = "全部选择";
    public static final String CANCEL_ALL_LABEL = "全部取消";
    @ViewById
    FrameLayout defaultPanel;
    @ViewById
    ImageView batchDownloadButton;
    @ViewById
    ImageView shareButton;
    @ViewById
    FrameLayout editPanel;
    @ViewById
    TextView toggleChooseAllButton;
    @ViewById
    TextView startDownloadButton;
    @ViewById
    TextView cancelButton;

    /**
     * Receives each action; set through setAlbumBottomActionCallback.
     */
    BottomActionCallback callback;

    /**
     * Tracks which panel is shown; written only by showEditPanel and exitEditMode.
     */
    boolean editMode;

    public AlbumBottomActionView(Context context) {
        super(context);
    }

    public AlbumBottomActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumBottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlbumBottomActionCallback(BottomActionCallback callback) {
        this.callback = callback;
    }

    public interface BottomActionCallback {
        void onBatchDownload();

        void onSelectAllToggled(boolean toggleOn);

        void onStartDownload();

        void onEditModeChanged(boolean editMode);

        void onCancel();
    }

    /**
     * Runs once the child views are bound. It picks the night background when the color mode is 1
     * and the day background for any other value.
     */
    @AfterViews
    void applyTheme() {
        Drawable dayBg = getContext().getResources().getDrawable(R.drawable.bg_input_comment_day);
        int colorMode = PrefsHelper.DevicePrefs.getColorMode();
        Drawable bg = colorMode == 1
                ? getContext().getResources().getDrawable(R.drawable.bg_input_comment_night) : dayBg;
        setBackgroundDrawable(bg);
    }

    @Click
    void onEnterEditClicked() {
        showEditPanel();
    }

    @Click
    void onToggleChooseAllClicked() {
        // The label is the only toggle state. If it reads the select-all text, the callback gets
        // true and the label switches to the cancel-all text, and the reverse. Any other text,
        // such as an empty label, does nothing.
        String text = toggleChooseAllButton.getText().toString();
        if (text.equals(SELECT_ALL_LABEL)) {
            callback.onSelectAllToggled(true);
            toggleChooseAllButton.setText(CANCEL_ALL_LABEL);
        } else if (text.equals(CANCEL_ALL_LABEL)) {
            callback.onSelectAllToggled(false);
            toggleChooseAllButton.setText(SELECT_ALL_LABEL);
        }
    }

    @Click
    void onBatchDownloadClicked() {
        callback.onBatchDownload();
    }

    @Click
    void onStartDownloadClicked() {
        // Edit mode is left before the callback runs, so the host has already seen
        // onEditModeChanged(false) and the default panel when onStartDownload arrives.
        exitEditMode();
        callback.onStartDownload();
    }

    @Click
    void onCancelClicked() {
        exitEditMode();
        callback.onCancel();
    }

    /**
     * true shows the start-download button in place of cancel; false shows cancel and hides
     * start-download.
     */
    public void setEditButtonsVisible(boolean shouldVisible) {
        if (shouldVisible) {
            cancelButton.setVisibility(View.GONE);
            startDownloadButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            startDownloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host resync the toggle text with the real selection, for example after single items
     * are checked, so the next toggle press goes the right way.
     */
    public void updateToggleLabel(boolean checkedAll) {
        if (checkedAll) {
            toggleChooseAllButton.setText(CANCEL_ALL_LABEL);
        } else {
            toggleChooseAllButton.setText(SELECT_ALL_LABEL);
        }
    }

    private void showEditPanel() {
        defaultPanel.setVisibility(View.GONE);
        editPanel.setVisibility(View.VISIBLE);
        callback.onEditModeChanged(true);
        editMode = true;
    }


    /**
     * Public so the host can leave edit mode, for example on back press. The callback hears false
     * before editMode is cleared.
     */
    public void exitEditMode() {
        defaultPanel.setVisibility(View.VISIBLE);
        editPanel.setVisibility(View.GONE);
        callback.onEditModeChanged(false);
        editMode = false;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
