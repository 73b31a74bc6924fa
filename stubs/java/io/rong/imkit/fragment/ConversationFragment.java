package io.rong.imkit.fragment;

/**
 * Stand-in for the RongCloud IM SDK: the conversation named by its rong:// URI, shown as its
 * message list (MessageListFragment); the stand-in has no input box.
 */
public class ConversationFragment extends MessageListFragment {
}
