package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM SDK: the message list of the conversation named by its rong://
 * URI (rong://<host>/conversation/<type>?targetId=<id>), oldest message first. A row shows the
 * sender's portrait and name as the app's UserInfoProvider answers, and the content as the
 * registered template draws it. A tap on a portrait goes to the conversation behaviour
 * listener's onUserPortraitClick; a tap on a row to its onMessageClick and, unless that handles
 * it, to the template's onItemClick.
 */
public class MessageListFragment extends MessageRowsFragment {

    private Uri uri;
    private final Map<String, UserInfo> senders = Collections.synchronizedMap(new HashMap<String, UserInfo>());
    private final Map<String, Bitmap> portraits = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private Conversation.ConversationType type() {
        return Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
    }

    @Override
    List<Message> load() {
        return RongIM.getInstance().getRongIMClient().getMessages(type(), uri.getQueryParameter("targetId"));
    }

    /** Each sender is looked up once; one the provider does not know keeps only its id. */
    @Override
    void lookUp(Message message) {
        String id = message.getSenderUserId();
        if (!senders.containsKey(id)) {
            UserInfo info = RongIM.getInstance().getUserInfo(id);
            if (info == null) {
                info = new UserInfo(id, null, null);
            }
            portraits.put(id, portrait(info.getPortraitUri()));
            senders.put(id, info);
        }
    }

    private static Bitmap portrait(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = new URL(uri.toString()).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A row: the portrait, then the name above the content; the row's tag is the content view. */
    @Override
    View getRow(int position, Message message, Context context) {
        final UserInfo sender = senders.get(message.getSenderUserId());
        ImageView portrait = new ImageView(context);
        portrait.setImageBitmap(portraits.get(message.getSenderUserId()));
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    listener.onUserPortraitClick(view.getContext(), type(), sender);
                }
            }
        });
        TextView name = new TextView(context);
        name.setText(sender.getName());
        View content = content(position, message, context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(name);
        body.addView(content);
        LinearLayout row = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        row.addView(portrait, size, size);
        row.addView(body);
        row.setTag(content);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = rows.get(position);
        RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
        if (listener == null || !listener.onMessageClick(getActivity(), view, message)) {
            RongContext.getInstance().getMessageTemplate().onItemClick((View) view.getTag(), position,
                    (VoiceMessage) message.getContent(), message);
        }
    }
}
