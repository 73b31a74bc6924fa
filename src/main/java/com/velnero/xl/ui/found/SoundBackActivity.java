/*
 * Runs a chat room screen for voice clips. It joins one fixed room through the RongIM client,
 * shows that room's messages in a MessageListFragment, and sends recorded clips only while
 * connected is true. Recording callbacks update a level meter and a duration label. Playback
 * callbacks drive a repeat counter, so a clip started through startPlayback plays three times in a
 * row. onCreate sets up the room, afterViews wires the views and listeners, and onDestroy leaves
 * the room and detaches from the shared player.
 */
package com.velnero.xl.ui.found;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.RecordMicView;
import com.velnero.xl.utils.Preferences;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.AudioRecorder;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_sound_back)
public class SoundBackActivity extends FragmentActivity implements
    AudioRecorder.AudioRecordListener, SharedAudioPlayer.AudioPlayerListener {
    @ViewById
    MyActionBar actionBar;
    @ViewById
    RecordMicView recordMicView;
    @ViewById
    TextView textBefRecord;
    @ViewById
    TextView recordDurationView;
    @ViewById
    TextView leftNumber;

    @Bean
    AudioRecorder audioRecorder;
    @Bean
    SharedAudioPlayer audioPlayer;
    @Bean
    Preferences shareHelper;
    PopupMenu moreMenu;
    private ConversationInfo conversationInfo;
    private MessageListFragment messageListFragment;
    private Uri currentUri;
    /**
     * Replays still owed for currentUri. The count goes down in onCompleted and is zeroed by
     * resetRecording.
     */
    private int pendingSendCount;
    /**
     * Maximum sends per day, read from user preferences in onCreate.
     */
    int dailyLimit;
    /**
     * Starts false, and onRecordFinished refuses to send until it is set true.
     */
    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RongIM is initialised only when no instance exists, so the calls below can use
        // getInstance.
        if (RongIM.getInstance() == null) {
            RongIM.init(getApplicationContext());
        }

        dailyLimit = PrefsHelper.UserPrefs.getMaxSoundBackNumber();
        RongIM.registerMessageTemplate(new VoiceMessageTemplate(this));
        RongIM.setConversationBehaviorListener(new ConversationBehaviorListener(this));

        // The same room id is used for the conversation info, the fragment URI, the join and each
        // sent message.
        conversationInfo = ConversationInfo.obtain(Conversation.ConversationType.CHATROOM, "200001");
        RongContext.getInstance().registerConversationInfo(conversationInfo);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().processName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.CHATROOM.getName().toLowerCase())
                .appendQueryParameter("targetId", "200001")
                .appendQueryParameter("title", "回音壁")
                .build();
        messageListFragment = new MessageListFragment();
        messageListFragment.setUri(uri);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, messageListFragment).commit();

        // The first-pull message count is read from resources and passed to joinChatRoom, and
        // JoinChatRoomCallback receives the result.
        int defMessageCount = getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);
        RongIM.getInstance().getRongIMClient().joinChatRoom("200001", defMessageCount, new JoinChatRoomCallback(this));
    }

    @AfterViews
    void afterViews() {
        // Added here and removed in onDestroy, so the shared player stops calling back after
        // teardown.
        audioPlayer.addListener(this);

        recordMicView.setColor(0xFFFFFFFF);
        audioRecorder.setListener(this);

        recordMicView.setRecordListener(new RecordMicListener(this));

        actionBar.getMoreBtn().setOnClickListener(new MoreMenuClickListener(this));

        updateRemainingCount();
    }

    final void updateRemainingCount() {
        int todayCount = PrefsHelper.UserPrefs.getTodayCount();
        // Not clamped: a limit of 10 with 3 sent today shows 7, and a count above the limit shows
        // a negative number.
        int left = dailyLimit - todayCount;
        leftNumber.setText("今天剩余" + left + "条");
    }

    final void shareVoiceBack() {
        shareHelper.share("回音壁", "说出你的心声，等待同样的回声...",
            "http://m.share.example/manage/user/share/download.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        leaveChatRoom();
        audioPlayer.removeListener(this);
        super.onDestroy();
    }


    private void leaveChatRoom() {
        RongContext.getInstance().unregisterConversationInfo(conversationInfo);
        // Leaving runs on the RongContext background executor, so onDestroy does not wait for it.
        RongContext.getInstance().executorBackground(new LeaveChatRoomTask(this));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void sendVoiceMessage(Uri local, int duration) {
        VoiceMessage content = VoiceMessage.obtain(local, duration);
        Message msg = Message.obtain("200001", Conversation.ConversationType.CHATROOM, content);

        // The local URI is handed to SendMessageCallback along with this activity.
        RongIM.getInstance().getRongIMClient().sendMessage(msg, null, null, null, new SendMessageCallback(this, local));
    }

    final void startPlayback(Uri uri) {
        currentUri = uri;
        // Two extra plays follow the first, because onCompleted replays while the count is
        // positive: 2, then 1, then 0 gives three plays in all.
        pendingSendCount = 2;
        audioPlayer.play(uri);
    }

    @Override
    public void onRecordError() {
        showToast("录音失败");
    }

    @Override
    public void onRecordProgress(int amplitude, int duration) {
        recordMicView.setLevel(amplitude);
        UiUtils.setDurationText(
            UiUtils.splitSeconds(duration), recordDurationView, 2.1f);
    }

    @Override
    public void onRecordFinished(Uri local, int duration) {
        // A recording made while not connected is dropped after the toast.
        if (!connected) {
            showToast("没有连接上回音壁服务器");
        } else {
            sendVoiceMessage(local, duration);
        }
    }

    @Override
    public void onStarted(Uri local) {
        // Another clip starting on the shared player cancels the pending replays of the current
        // one.
        if (!isCurrentUri(local)) {
            resetRecording();
        }
    }

    private void resetRecording() {
        // Clearing both makes isCurrentUri fail, so onCompleted stops replaying.
        currentUri = null;
        pendingSendCount = 0;
    }

    @Override
    public void onBuffered(Uri local, boolean canceled) {
    }

    @Override
    public void onStopped(Uri local) {
        if (isCurrentUri(local)) {
            resetRecording();
        }
    }

    @Override
    public void onCompleted(Uri local) {
        // Each completion of the current clip uses one replay; once the count reaches 0, the clip
        // just ends.
        if (isCurrentUri(local) && pendingSendCount > 0) {
            pendingSendCount--;
            audioPlayer.play(local);
        }
    }

    @Override
    public void onPaused(Uri local) {
    }

    @Override
    public void onResumed(Uri local) {
    }

    private boolean isCurrentUri(Uri local) {
        // A null currentUri means no repeat loop is active, so every URI fails the check.
        return currentUri != null && currentUri.equals(local);
    }
}
