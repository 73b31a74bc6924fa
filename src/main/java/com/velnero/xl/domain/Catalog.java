/*
 * Represents one content item that is filled from the server's JSON, passed between components as
 * a Parcelable, and stored through ORMLite field annotations. Many accessors are alias pairs over
 * a single field, so callers that use different names read and write the same value.
 * updateExtraFromActionUrl brings the stored download state into line with the audio file actually
 * on disk.
 */
package com.velnero.xl.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.velnero.xl.utils.AudioFileUtils;

/**
 * One content item: audio (type 0), article (1) or test (2). Its fields are stored by the
 * DownloadItem and PlayListItem tables. actionUrl is the audio file URL or the page URL.
 * extraInt1 is the download state (0 none, 1 preparing, 2 downloading, 3 downloaded) and
 * extraInt4 the saved play position.
 */
public class Catalog implements Parcelable {
    /**
     * The primary key is the server's id rather than a generated one, so an item keeps one row per
     * id in each table that stores it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int pid;
    @DatabaseField
    private int collectionId;
    @DatabaseField
    private int type;
    @DatabaseField
    private int subType;
    @DatabaseField
    private int like;
    @DatabaseField
    private int duration;
    @DatabaseField
    private int authorId;
    @DatabaseField
    private int extraInt1;
    @DatabaseField
    private int extraInt4;
    @DatabaseField
    private String title;
    @DatabaseField
    private String introduce;
    @DatabaseField
    private String desc;
    @DatabaseField
    private String actionUrl;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String smallImageUrl;
    @DatabaseField
    private String collection;
    @DatabaseField
    private String hit;
    @DatabaseField
    private String author;
    @DatabaseField
    private String authorAvatar;
    @DatabaseField
    private long timestamp;
    /**
     * Stored as one Java-serialized blob rather than in separate columns or rows.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] tags;
    /**
     * Not a database field, so it is never stored; it is kept only in memory and in the Parcel.
     */
    private boolean selected;

    public Catalog() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value. createStringArray pairs with writeStringArray and restores a null tags array as null.
     */
    protected Catalog(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        collectionId = in.readInt();
        type = in.readInt();
        subType = in.readInt();
        like = in.readInt();
        duration = in.readInt();
        authorId = in.readInt();
        extraInt1 = in.readInt();
        extraInt4 = in.readInt();
        title = in.readString();
        introduce = in.readString();
        desc = in.readString();
        actionUrl = in.readString();
        imageUrl = in.readString();
        smallImageUrl = in.readString();
        collection = in.readString();
        hit = in.readString();
        author = in.readString();
        authorAvatar = in.readString();
        timestamp = in.readLong();
        tags = in.createStringArray();
        selected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(pid);
        out.writeInt(collectionId);
        out.writeInt(type);
        out.writeInt(subType);
        out.writeInt(like);
        out.writeInt(duration);
        out.writeInt(authorId);
        out.writeInt(extraInt1);
        out.writeInt(extraInt4);
        out.writeString(title);
        out.writeString(introduce);
        out.writeString(desc);
        out.writeString(actionUrl);
        out.writeString(imageUrl);
        out.writeString(smallImageUrl);
        out.writeString(collection);
        out.writeString(hit);
        out.writeString(author);
        out.writeString(authorAvatar);
        out.writeLong(timestamp);
        out.writeStringArray(tags);
        out.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };

    /**
     * A downloaded audio file gives state 3; a state 3 whose file is gone goes back to 0.
     */
    public void updateExtraFromActionUrl() {
        // Any item whose file is found becomes 3 whatever its previous state; when no file exists,
        // an item at 1 or 2 keeps its state, while one at 3 drops to 0.
        if (AudioFileUtils.isDownloaded(actionUrl)) {
            extraInt1 = 3;
        } else if (extraInt1 == 3) {
            extraInt1 = 0;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Alias of setType; it takes the numeric code, not the server's type string.
     */
    public void setTypeCode(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    /**
     * Returns like, the same value as getLike, not the download state held in extraInt1.
     */
    public int getState() {
        return like;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getExtraInt1() {
        return extraInt1;
    }

    public void setExtraInt1(int extraInt1) {
        this.extraInt1 = extraInt1;
    }

    public int getExtraInt4() {
        return extraInt4;
    }

    public void setExtraInt4(int extraInt4) {
        this.extraInt4 = extraInt4;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes title; there is no separate name field.
     */
    public void setName(String name) {
        this.title = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Returns introduce, not desc; getDesc reads the separate desc field.
     */
    public String getDescription() {
        return introduce;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * Returns actionUrl whatever the type, so for articles and tests this is the page URL.
     */
    public String getAudioUrl() {
        return actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCoverUrl() {
        return imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getThumbnailUrl() {
        return smallImageUrl;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * Returns collection, the same string getCollection gives; it is text, not a number.
     */
    public String getCollectCount() {
        return collection;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    /**
     * setHit, setCountText and the getters getHit, getHitLabel and getPlayCount all share the one
     * hit string.
     */
    public void setCountText(String hit) {
        this.hit = hit;
    }

    public String getHitLabel() {
        return hit;
    }

    public String getPlayCount() {
        return hit;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Alias of getTimestamp; the value is the long the server sent, with no unit conversion here.
     */
    public long getUpdateTime() {
        return timestamp;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this item.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
