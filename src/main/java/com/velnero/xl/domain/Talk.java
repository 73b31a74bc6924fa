/*
 * Carries one talk post between screens as a Parcelable. The parcel constructor reads each field
 * back in exactly the order writeToParcel wrote it, and CREATOR is how Android reaches that
 * constructor. The rest are plain accessors, some under other names: getContentType returns type,
 * getVoiceDuration returns duration and getHugState returns isHug.
 */
package com.velnero.xl.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A talk as TalkApi.fillTalk writes it. type is 0 for text, 1 for voice; sex is 2 for male, 1 for
 * female; isHug is 1 when I hugged it.
 */
public class Talk implements Parcelable {
    private int id;
    private String content;
    private String xqColor;
    private String nickname;
    private String photo;
    private int userId;
    private String location;
    private String hugNum;
    private String replyNum;
    private int type;
    private String mainUrl;
    private int duration;
    private int sex;
    private int isHug;
    private String[] images;
    private String[] previewImages;

    public Talk() {
    }

    /**
     * Reads must mirror writeToParcel field for field and type for type. Adding or reordering a
     * field on one side only misaligns every later value, for example userId would be read from a
     * string's bytes.
     */
    protected Talk(Parcel in) {
        id = in.readInt();
        content = in.readString();
        xqColor = in.readString();
        nickname = in.readString();
        photo = in.readString();
        userId = in.readInt();
        location = in.readString();
        hugNum = in.readString();
        replyNum = in.readString();
        type = in.readInt();
        mainUrl = in.readString();
        duration = in.readInt();
        sex = in.readInt();
        isHug = in.readInt();
        // createStringArray gives back null when a null array was written, so images and
        // previewImages can arrive null as well as empty.
        images = in.createStringArray();
        previewImages = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(content);
        out.writeString(xqColor);
        out.writeString(nickname);
        out.writeString(photo);
        out.writeInt(userId);
        out.writeString(location);
        out.writeString(hugNum);
        out.writeString(replyNum);
        out.writeInt(type);
        out.writeString(mainUrl);
        out.writeInt(duration);
        out.writeInt(sex);
        out.writeInt(isHug);
        // The two arrays go last, in the same order the constructor reads them.
        out.writeStringArray(images);
        out.writeStringArray(previewImages);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild a Talk from a parcel; newArray makes
     * typed arrays of the given size for it.
     */
    public static final Creator<Talk> CREATOR = new Creator<Talk>() {
        @Override
        public Talk createFromParcel(Parcel in) {
            return new Talk(in);
        }

        @Override
        public Talk[] newArray(int size) {
            return new Talk[size];
        }
    };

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

    public String getXqColor() {
        return xqColor;
    }

    public void setXqColor(String xqColor) {
        this.xqColor = xqColor;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHugNum() {
        return hugNum;
    }

    public void setHugNum(String hugNum) {
        this.hugNum = hugNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * This is the getter for type, whose setter keeps the name setType.
     */
    public int getContentType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /** The voice length in seconds. */
    public int getVoiceDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * This is the getter for isHug, paired with setIsHug.
     */
    public int getHugState() {
        return isHug;
    }

    public void setIsHug(int isHug) {
        this.isHug = isHug;
    }

    public String[] getImages() {
        return images;
    }

    /**
     * Returns the same array as getImages, not a copy, so changing an entry through either getter
     * changes the talk itself.
     */
    public String[] getImageList() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String[] getPreviewImages() {
        return previewImages;
    }

    public void setPreviewImages(String[] previewImages) {
        this.previewImages = previewImages;
    }
}
