package com.velnero.xl.model;

/**
 * EventBus event: a talk was hugged or unhugged; the hug count travels as audioUrl, the hug state
 * as duration.
 */
public class CommentChangedEvent {
    private final int talkId;
    private final int duration;
    private final String audioUrl;

    public CommentChangedEvent(int talkId, int duration, String audioUrl) {
        this.talkId = talkId;
        this.duration = duration;
        this.audioUrl = audioUrl;
    }

    public int getTalkId() {
        return talkId;
    }

    public int getDuration() {
        return duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
