/*
 * Plain holder for one comment and its replies, with no persistence or parceling; every field has
 * its own getter and setter.
 */
package com.velnero.xl.domain;

import java.util.ArrayList;

/**
 * A comment as CommentApi.parseComment fills it: the text, the sender's nickname, head image URL
 * and id, and the id and nickname of the user replied to.
 */
public class Comment {
    private int id;
    private String content;
    /**
     * Separate from fromUserNickname; setting one leaves the other unchanged.
     */
    private String nickname;
    private long timestamp;
    private int fromUserId;
    private int toUserId;
    private String headImage;
    private String toUserNickname;
    private String fromUserNickname;
    /**
     * Null until the first addReply or setReplies call, so getReplies returns null for a comment
     * that has no replies yet.
     */
    private ArrayList<Comment> replies;

    /**
     * Creates the list on first use, then appends; replies keep the order they were added in, and
     * duplicates are kept.
     */
    public void addReply(Comment reply) {
        if (replies == null) {
            replies = new ArrayList<Comment>();
        }
        replies.add(reply);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public ArrayList<Comment> getReplies() {
        return replies;
    }

    /**
     * Replaces the list object itself, so later addReply calls append to the caller's list; after
     * null, the next addReply starts a new list.
     */
    public void setReplies(ArrayList<Comment> replies) {
        this.replies = replies;
    }
}
