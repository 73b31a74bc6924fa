package io.rong.imkit;

import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the RongCloud IM SDK's context: keeps the conversations on screen, the message
 * template and the conversation behaviour listener the app registered through RongIM, and runs
 * background work on one worker thread.
 */
public class RongContext {

    private static final RongContext instance = new RongContext();

    private final Set<ConversationInfo> conversations = new HashSet<ConversationInfo>();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    VoiceMessageItemProvider messageTemplate;
    RongIM.ConversationBehaviorListener conversationBehaviorListener;

    public static RongContext getInstance() {
        return instance;
    }

    public synchronized void registerConversationInfo(ConversationInfo info) {
        conversations.add(info);
    }

    public synchronized void unregisterConversationInfo(ConversationInfo info) {
        conversations.remove(info);
    }

    public void executorBackground(Runnable runnable) {
        background.execute(runnable);
    }

    /** Draws and handles voice message rows. */
    public VoiceMessageItemProvider getMessageTemplate() {
        return messageTemplate;
    }

    /** Null until the app sets one. */
    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }
}
