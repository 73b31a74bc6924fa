/*
 * Links the record mic's press and release to the activity's audio recorder, switching between the
 * hint text and the duration view.
 */
package com.velnero.xl.ui.found;

import android.view.View;

import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.view.RecordMicView;

/**
 * Holding the mic records a voice message while today's limit is not used up.
 */
class RecordMicListener implements RecordMicView.RecordListener {
    final SoundBackActivity activity;

    RecordMicListener(SoundBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        // The remaining count is the limit minus today's count: with a limit of 5 and 5 already
        // sent, 0 remains and recording does not start.
        if (activity.dailyLimit - PrefsHelper.UserPrefs.getTodayCount() > 0) {
            activity.textBefRecord.setVisibility(View.INVISIBLE);
            activity.recordDurationView.setText("");
            activity.recordDurationView.setVisibility(View.VISIBLE);
            activity.audioRecorder.startRecording();
        }
    }

    @Override
    public void onRecordStop() {
        // There is no limit check here, so this also runs when a press started nothing.
        activity.audioRecorder.stopRecording(true);
        activity.recordDurationView.setVisibility(View.INVISIBLE);
        activity.textBefRecord.setVisibility(View.VISIBLE);
    }
}
