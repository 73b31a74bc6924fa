package io.rong.imkit;

import io.rong.imkit.model.ConversationInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the RongCloud IM SDK's context: keeps the conversations on screen and runs
 * background work on one worker thread.
 */
public class RongContext {

    private static final RongContext instance = new RongContext();

    private final Set<ConversationInfo> conversations = new HashSet<ConversationInfo>();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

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
}
