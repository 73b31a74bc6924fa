package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for the RongCloud IM SDK's client. There is no IM server: connecting, joining and
 * leaving chat rooms, sending and notification settings all succeed locally and report success
 * to their callbacks.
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

    /** Notification statistics are not recorded. */
    public static void recordNotificationEvent(String pushId) {
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        callback.onSuccess();
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        callback.onSuccess();
    }

    public void sendMessage(Message message, String pushContent, String pushData,
            SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        resultCallback.onSuccess(message);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (callback != null) {
            callback.onSuccess(status);
        }
    }
}
