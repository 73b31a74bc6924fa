package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK: the content of a message.
 */
public abstract class MessageContent {
}
