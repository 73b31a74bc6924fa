package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM SDK: the conversations that hold messages, the one touched last
 * first, of the type the screen's rong:// URI names in its "type" query (all without one; chat
 * rooms are live rooms, not kept conversations). A row shows the conversation's title (the
 * group's or user's name as the app's providers answer) above its last message as the
 * registered template draws it; a tap opens the conversation as RongIM.startConversation does.
 */
public class SubConversationListFragment extends MessageRowsFragment {

    private final Map<String, String> titles = Collections.synchronizedMap(new HashMap<String, String>());
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getActivity().getIntent().getData().getQueryParameter("type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    List<Message> load() {
        List<Message> listed = new ArrayList<Message>();
        for (Message message : RongIM.getInstance().getRongIMClient().getLatestMessages()) {
            Conversation.ConversationType kind = message.getConversationType();
            if (kind != Conversation.ConversationType.CHATROOM && (type == null || kind.getName().equalsIgnoreCase(type))) {
                listed.add(message);
            }
        }
        return listed;
    }

    private static String key(Message message) {
        return message.getConversationType() + "/" + message.getTargetId();
    }

    @Override
    void lookUp(Message message) {
        if (!titles.containsKey(key(message))) {
            titles.put(key(message), RongIM.getInstance().getConversationTitle(message.getConversationType(),
                    message.getTargetId()));
        }
    }

    @Override
    View getRow(int position, Message message, Context context) {
        TextView title = new TextView(context);
        title.setText(titles.get(key(message)));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(title);
        row.addView(content(position, message, context));
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = rows.get(position);
        RongIM.getInstance().startConversation(getActivity(), message.getConversationType(), message.getTargetId(),
                titles.get(key(message)));
    }
}
