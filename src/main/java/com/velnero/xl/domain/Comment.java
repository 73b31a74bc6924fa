package com.velnero.xl.domain;

import java.util.ArrayList;

/**
 * A comment as CommentApi.parseComment fills it: author holds the text, content the nickname,
 * authorId the head image URL, likeCount/replyCount the from/to user ids, authorAvatar the
 * replied user's nickname and extraText the sender's nickname.
 */
public class Comment {
    private int id;
    private String author;
    private String content;
    private long timestamp;
    private int likeCount;
    private int replyCount;
    private String authorId;
    private String authorAvatar;
    private String extraText;
    private ArrayList<Comment> replies;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public ArrayList<Comment> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<Comment> replies) {
        this.replies = replies;
    }
}
