package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * Stand-in for the RongCloud IM SDK: the template that draws voice message rows, as the clip's
 * length in seconds, and is told of taps on them. It plays nothing itself; an app's template
 * that plays clips overrides onItemClick.
 */
public class VoiceMessageItemProvider {

    public VoiceMessageItemProvider(Context context) {
    }

    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    public void bindView(View view, int position, VoiceMessage content, Message message) {
        ((TextView) view).setText(content.getDuration() + "\"");
    }

    public void onItemClick(View view, int position, VoiceMessage content, Message message) {
    }
}
