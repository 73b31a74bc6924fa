package io.rong.imlib;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM SDK's client. There is no IM server: connecting, joining and
 * leaving chat rooms, sending and notification settings all succeed locally and report success
 * to their callbacks. Messages are kept in memory under their conversation (type and target id)
 * in send-time order: a sent one with the connected user as sender and its send time, and one the
 * IM service delivers to this client (onReceived). The kit's lists read them and are told of
 * each new one through registerObserver.
 */
public class RongIMClient {

    /** Reasons a call fails; the stand-in's calls do not fail. */
    public enum ErrorCode {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        /** Called with the connected user's id. */
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Told the sending progress of a message; the stand-in reports only the final result. */
    public abstract static class SendMessageCallback {
    }

    /** Conversation key (type/target id) to its messages; the conversation touched last comes last. */
    private final Map<String, List<Message>> conversations = new LinkedHashMap<String, List<Message>>();
    private final DataSetObservable changes = new DataSetObservable();
    private String currentUserId;

    /** Notification statistics are not recorded. */
    public static void recordNotificationEvent(String pushId) {
    }

    /**
     * The token is the one the app's server got from the IM service for its user; that service names
     * the user before the colon ("USERID:KEY"). A token without one is incorrect.
     */
    public void connect(String token, ConnectCallback callback) {
        int colon = token.indexOf(':');
        if (colon <= 0) {
            callback.onTokenIncorrect();
            return;
        }
        currentUserId = token.substring(0, colon);
        callback.onSuccess(currentUserId);
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        callback.onSuccess();
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        callback.onSuccess();
    }

    public void sendMessage(Message message, String pushContent, String pushData,
            SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        keep(message);
        resultCallback.onSuccess(message);
    }

    /** The IM service's delivery of another member's message to this client. */
    public void onReceived(Message message) {
        keep(message);
    }

    private void keep(Message message) {
        String key = message.getConversationType() + "/" + message.getTargetId();
        synchronized (conversations) {
            List<Message> messages = conversations.remove(key);
            if (messages == null) {
                messages = new ArrayList<Message>();
            }
            int at = messages.size();
            while (at > 0 && messages.get(at - 1).getSentTime() > message.getSentTime()) {
                at--;
            }
            messages.add(at, message);
            conversations.put(key, messages);
        }
        changes.notifyChanged();
    }

    /** The conversation's messages, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            List<Message> messages = conversations.get(type + "/" + targetId);
            return messages == null ? new ArrayList<Message>() : new ArrayList<Message>(messages);
        }
    }

    /** The last message of each conversation, the conversation touched last first. */
    public List<Message> getLatestMessages() {
        List<Message> latest = new ArrayList<Message>();
        synchronized (conversations) {
            for (List<Message> messages : conversations.values()) {
                latest.add(0, messages.get(messages.size() - 1));
            }
        }
        return latest;
    }

    /** Told of each message kept, on the thread that sends or delivers it. */
    public void registerObserver(DataSetObserver observer) {
        changes.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        changes.unregisterObserver(observer);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (callback != null) {
            callback.onSuccess(status);
        }
    }
}
