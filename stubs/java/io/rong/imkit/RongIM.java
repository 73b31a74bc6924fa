package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM SDK's kit. init and connect succeed locally; the app's user and
 * group info providers are kept and asked for names and portraits; the message template and the
 * conversation behaviour listener the app registers draw and handle the conversation fragments'
 * rows; starting a conversation opens the app's own screen for
 * rong://<package>/conversation/<type>?targetId=<id>&title=<title>, and the conversation list
 * rong://<package>/conversationlist.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Told of taps in a conversation's message list. */
    public interface ConversationBehaviorListener {
        /** A tap on a sender's portrait; true when handled. */
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        /** A tap on a message; true when handled, else the message's template is told. */
        boolean onMessageClick(Context context, View view, Message message);
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;

    private final RongIMClient client = new RongIMClient();
    private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongIM();
            registerMessageTemplate(new VoiceMessageItemProvider(context));
        }
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /** Voice rows are drawn by the template registered last. */
    public static void registerMessageTemplate(VoiceMessageItemProvider provider) {
        RongContext.getInstance().messageTemplate = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().conversationBehaviorListener = listener;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (userCache) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** A missing title is the conversation's title (getConversationTitle). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
            String title) {
        if (title == null) {
            title = getConversationTitle(type, targetId);
        }
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }

    /** The group's or user's name, from the cache or the app's providers; null when unknown. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(targetId);
            return group == null ? null : group.getName();
        }
        UserInfo info = getUserInfo(targetId);
        return info == null ? null : info.getName();
    }

    /** From the cache, else from the app's provider (and then cached); null when unknown. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info;
        synchronized (userCache) {
            info = userCache.get(userId);
        }
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                refreshUserInfoCache(info);
            }
        }
        return info;
    }
}
