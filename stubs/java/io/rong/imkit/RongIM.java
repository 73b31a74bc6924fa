package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM SDK's kit. init and connect succeed locally; the app's user and
 * group info providers are kept and asked for names; starting a conversation opens the app's own
 * screen for rong://<package>/conversation/<type>?targetId=<id>&title=<title>, and the conversation
 * list rong://<package>/conversationlist.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Told of taps in a conversation; the stand-in's conversations show no messages to tap. */
    public interface ConversationBehaviorListener {
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;

    private final RongIMClient client = new RongIMClient();
    private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return instance;
    }

    /** With no IM server to resolve the token, the token itself stands for the user's id. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        callback.onSuccess(token);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /** The stand-in draws no message rows, so templates are not kept. */
    public static void registerMessageTemplate(VoiceMessageItemProvider provider) {
    }

    /** The stand-in's conversations show no messages to tap, so the listener is not kept. */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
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

    /** A missing title is the user's or group's name, from the cache or the app's providers. */
    private void startConversation(Context context, Conversation.ConversationType type, String targetId,
            String title) {
        if (title == null) {
            title = type == Conversation.ConversationType.GROUP ? groupName(targetId) : userName(targetId);
        }
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }

    private String userName(String userId) {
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
        return info == null ? null : info.getName();
    }

    private String groupName(String groupId) {
        Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
        return group == null ? null : group.getName();
    }
}
