package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the RongCloud IM SDK: names a conversation by type and target id.
 */
public class ConversationInfo {

    private final Conversation.ConversationType type;
    private final String targetId;

    private ConversationInfo(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public static ConversationInfo obtain(Conversation.ConversationType type, String targetId) {
        return new ConversationInfo(type, targetId);
    }
}
