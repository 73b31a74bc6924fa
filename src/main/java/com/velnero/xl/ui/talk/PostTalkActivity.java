/*
 * Lets a logged-in user write and publish a talk, either text with attached images or voice with a
 * recorded clip, chosen by the type extra. After the views are bound, setupViews picks the layout
 * for that type, starts a location lookup and registers the recorder callbacks. Recording runs
 * from onRecordStart through audioRecorder to onRecordFinished and uploadAudio, while uploadImage
 * sends a picked image file. submitTalk merges the text, images or audio, anonymity flag and
 * location into the shared params map and sends it with TalkApi.postTalk.
 */
package com.velnero.xl.ui.talk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CropImageUIActivity;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.RecordMicView;
import com.velnero.xl.ui.view.VoiceView;
import com.velnero.xl.utils.ImagePicker;
import com.velnero.xl.utils.LocationHelper;
import com.velnero.xl.utils.Logger;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.audio.AudioRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(R.layout.a_post_talk)
public class PostTalkActivity extends BaseActivity implements RecordMicView.RecordListener, AudioRecorder.AudioRecordListener {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    /**
     * Matches the six slots of imagePaths.
     */
    public static final int MAX_IMAGES = 6;

    @ViewById
    MyActionBar actionBar;

    @ViewById
    ImageView addImageView;

    @ViewById
    FlowLayout imageContainer;

    @ViewById
    TextView leftNumberView;

    @ViewById
    EditText userInput;

    @ViewById
    CheckBox anonymousCheckBox;

    @ViewById
    LinearLayout chooseColorLayout;

    @ViewById
    ImageView colorView;

    @ViewById
    TextView recordingTextView;

    @ViewById
    TextView recordDurationView;

    @ViewById
    TextView textBeforeRecordView;

    @ViewById
    RecordMicView recordMicView;

    @ViewById
    TextView locationView;

    @ViewById
    SwitchButton showLocationSwitch;

    @Bean
    LocationHelper locationHelper;

    @ColorRes
    int highlightColor;

    @Extra
    int type;

    @ViewById
    View recordBlock;

    @ViewById
    VoiceView voiceView;

    /**
     * Request body for TalkApi.postTalk. It is never cleared, so the type put during setup and any
     * xqColor already present are still there at submit.
     */
    Map<String, Object> params = new HashMap<String, Object>();

    private ImagePicker imagePicker;

    /**
     * submitTalk reads the first childCount - 1 entries, one for each image in imageContainer.
     */
    String[] imagePaths = new String[6];

    GeoLocation location;

    @Bean
    AudioRecorder audioRecorder;

    /**
     * A null audioUrl means no recording, both for isContentEmpty and for submitTalk.
     */
    String audioUrl;
    int duration;

    PopupWindow colorPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        // finish only schedules the close; onCreate still continues into super.onCreate.
        if (!UserPrefs.isLoggedIn()) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        MyActionBar actionBar = getCustomActionBar();
        actionBar.setAction("发表");
        actionBar.getActionText().setOnClickListener(new PostTalkClickListener(this));
    }

    /**
     * Text mode counts as empty when the trimmed input is blank and imageContainer holds at most
     * one child, the same one-child offset submitTalk uses to count images. Voice mode is empty
     * when the input is blank and audioUrl is null. For example, blank text with three children
     * means two images, so the content is not empty.
     */
    private boolean isContentEmpty() {
        boolean b = true;
        String content = userInput.getText().toString().trim();
        if (type == TYPE_TEXT) {
            if (TextUtils.isEmpty(content) && imageContainer.getChildCount() <= 1) {
                b = true;
            } else {
                b = false;
            }
        } else {
            if (TextUtils.isEmpty(content) && audioUrl == null) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    final void submitTalk() {
        if (isContentEmpty()) {
            showToast("不允许发表空白的说说");
            return;
        }
        params.put("userId", UserPrefs.getUserId());
        String content = userInput.getText().toString().trim();
        params.put("content", content);
        // White is the default when params holds no xqColor yet.
        if (!params.containsKey("xqColor")) {
            params.put("xqColor", "FFFFFF");
        }
        if (type == TYPE_TEXT) {
            // Joins the image paths with "@9": three children give two images, and the loop yields
            // path0@9path1, with no separator after the last.
            if (imagePaths != null && imageContainer.getChildCount() > 1) {
                StringBuilder imagesBuilder = new StringBuilder();
                for (int i = 0; i < imageContainer.getChildCount() - 1; i++) {
                    imagesBuilder.append(imagePaths[i]);
                    if (i != imageContainer.getChildCount() - 2) {
                        imagesBuilder.append("@9");
                    }
                }
                params.put("images", imagesBuilder.toString());
            }
        } else {
            // Audio is sent only while voiceView is visible and audioUrl is non-null.
            if (type == TYPE_VOICE && voiceView.getVisibility() == View.VISIBLE && audioUrl != null) {
                // voice
                params.put("mainUrl", audioUrl);
                params.put("duration", duration);
            }
        }
        // Anonymity is sent as 1 or 0, not as a boolean.
        int b = anonymousCheckBox.isChecked() ? 1 : 0;
        params.put("isAnonymity", b);
        // Coordinates go out only when the switch is on and location is non-null. Otherwise
        // nmLocation gets a fixed placeholder and jingDu and weiDu are not put, though values from
        // an earlier submit stay in params.
        if (showLocationSwitch.isChecked() && location != null) {
            params.put("jingDu", location.getLongitude());
            params.put("weiDu", location.getLatitude());
            params.put("nmLocation", location.getAddress());
        } else {
            params.put("nmLocation", "保密");
        }
        showLoading("正在发表说说...");
        TalkApi.postTalk(
                params,
                new PostTalkSuccessListener(this),
                new PostTalkNetErrorListener(this, this)
        );
    }

    @AfterViews
    void setupViews() {
        // Order: the action bar first, then setupTypeLayout, which puts type into params and shows
        // the matching block, then the counter is initialized from any existing text.
        applyActionBarMode();
        setupTypeLayout();
        updateTextCount();
        locateUser();
        showLocationSwitch.setOnCheckedChangeListener(new PostTalkGpsCheckedListener(this));
        // Registers this activity for audioRecorder callbacks before any recording can start.
        audioRecorder.setListener(this);
    }

    final void locateUser() {
        locationHelper.locate(new PostTalkLocationListener(this), true);
    }

    private void setupTypeLayout() {
        if (type == TYPE_TEXT) {
            showTextLayout();
        } else {
            showVoiceLayout();
        }
    }

    private void showVoiceLayout() {
        params.put("type", "voice");
        imageContainer.setVisibility(View.GONE);
        recordBlock.setVisibility(View.VISIBLE);
        voiceView.setEditable(true);
        recordMicView.setRecordListener(this);
    }

    private void showTextLayout() {
        params.put("type", "text");
        imageContainer.setVisibility(View.VISIBLE);
        recordBlock.setVisibility(View.GONE);
    }

    @Override
    public void onRecordStart() {
        recordingTextView.setVisibility(View.VISIBLE);
        recordDurationView.setVisibility(View.VISIBLE);
        // Clears the duration left from a previous take before progress updates refill it.
        recordDurationView.setText("");
        textBeforeRecordView.setVisibility(View.INVISIBLE);
        audioRecorder.startRecording();
    }

    @Override
    public void onRecordStop() {
        audioRecorder.stopRecording(true);
    }

    private void resetRecordUi() {
        recordingTextView.setVisibility(View.INVISIBLE);
        recordDurationView.setVisibility(View.INVISIBLE);
        textBeforeRecordView.setVisibility(View.VISIBLE);
    }

    private void uploadAudio(Uri uri, int duration) {
        showLoading("正在上传音频文件");
        // Builds the file from the URI path, so the URI must point at a filesystem path, as a file
        // URI does.
        File file = new File(uri.getPath());
        UserApi.uploadFile(
                this,
                file,
                new PostTalkImageUploadListener(this, duration, uri),
                new PostTalkImageErrorListener(this, this)
        );
    }

    /**
     * Runs on the UI thread through PostTalkActivity_'s override. On failure it marks the result
     * cancelled and restores the pre-recording UI.
     */
    @UiThread
    void onAudioUploaded(Exception e, String result) {
        String msg = "";
        if (e != null) {
            Logger.e(result, e);
            msg = "录音失败";
            setResult(RESULT_CANCELED, new Intent());
            resetRecordUi();
        } else {
            Logger.d("Success: " + result);
            msg = "录音完成";
        }
        showToast(msg);
    }

    @org.androidannotations.annotations.AfterTextChange(R.id.userInput)
    void updateTextCount() {
        String text = userInput.getText().toString().trim();
        // left can go negative: 205 trimmed characters show -5/200. The span covers everything but
        // the trailing "/200" (four characters), so for "150/200" only "150" is highlighted.
        int left = 200 - text.length();
        String leftText = String.valueOf(left);
        String allText = leftText + "/200";
        TextSpanUtils.setColorSpan(leftNumberView, allText, 0, allText.length() - 4, highlightColor);
    }

    @Click
    void showColorPicker() {
        // padding covers both side margins: with a 16 px margin, the popup is the screen width
        // minus 32 px and is shifted 16 px right of chooseColorLayout.
        int padding = getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal) * 2;

        // Built once and reused, so the picker keeps its views across openings.
        if (colorPopup == null) {
            PickColor colorLayout = new PickColor(this);
            colorLayout.setItemClickListener(new PostTalkColorPickedListener(this));
            colorLayout.populate();

            int width = getResources().getDisplayMetrics().widthPixels - padding;

            colorPopup = new PopupWindow(colorLayout, width, WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent background, so PickColor's own themed background is what shows.
            colorPopup.setBackgroundDrawable(new ColorDrawable(0));
            colorPopup.setOutsideTouchable(false);
        }

        // Skipped when the popup is already visible, so a second tap does not show it again.
        if (!colorPopup.isShowing()) {
            colorPopup.showAsDropDown(chooseColorLayout, padding / 2, 0);
        }

    }

    @Click
    void onAddImageClicked() {
        ensureImagePicker();
        imagePicker.showChooser();
    }

    private void ensureImagePicker() {
        // Created lazily; its output size is the screen size in pixels.
        if (imagePicker == null) {
            imagePicker = new PostTalkPhotoCallback(this, this);
            imagePicker.setMaxSize(1024);
            int w = getResources().getDisplayMetrics().widthPixels;
            int h = getResources().getDisplayMetrics().heightPixels;
            imagePicker.setOutputSize(w, h);
        }
    }

    void uploadImage(File imageFile) {
        showLoading("上传图片");
        UserApi.uploadFile(
                this,
                imageFile,
                new PostTalkUploadListener(this),
                new PostTalkErrorListener(this, this)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker may not exist yet when a result arrives, for example after the activity was
        // recreated, so it is created here too.
        ensureImagePicker();
        if (requestCode == ImagePicker.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            imagePicker.onTakePhotoResult(data);
        } else if (requestCode == ImagePicker.REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            imagePicker.onChooseImageResult(data);
        } else if (requestCode == CropImageUIActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            imagePicker.onCropResult();
        } else if (resultCode == -100) {
            showToast("图片选择失败请重新选择!");
        }
    }

    @Override
    public void onRecordError() {
        showToast("录音失败");
    }

    @Override
    public void onRecordProgress(int averageRatio, int duration) {

        recordMicView.setLevel(averageRatio);

        //time
        int[] timeText = UiUtils.splitSeconds(duration);
        UiUtils.setDurationText(timeText, recordDurationView, 2.5f);

    }

    @Override
    public void onRecordFinished(Uri filePath, int duration) {
        resetRecordUi();
        // Clips shorter than 1, in the same unit UiUtils.splitSeconds receives, are dropped
        // without upload; resetRecordUi has already run either way.
        if (duration < 1) {
            showToast("语音太短啦，多说一会吧");
        } else {
            uploadAudio(filePath, duration);
        }
    }

}
