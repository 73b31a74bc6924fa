package io.rong.imlib.model;

import java.util.Locale;

/**
 * Stand-in for the RongCloud IM SDK: conversation kinds and notification settings.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM;

        /** The lower-case name used as the path segment of rong:// conversation URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
