package com.velnero.xl.domain;

import java.util.ArrayList;

/**
 * An album: a catalog with its audio count, its uploader and its audio items. The play count is
 * the catalog's hit, the like/collect state the catalog's like.
 */
public class Album extends Catalog {
    private int count;
    private User user;
    private ArrayList<Catalog> items = new ArrayList<Catalog>();

    public void setPlays(String plays) {
        setHit(plays);
    }

    public int getAudioCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public User getUnitSuffix() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Catalog> getItems() {
        return items;
    }

    public ArrayList<Catalog> getMusicList() {
        return items;
    }

    public void setItems(ArrayList<Catalog> items) {
        this.items = items;
    }

    public int getCollectStatus() {
        return getLike();
    }

    public int getLikeState() {
        return getLike();
    }

    public void setLikeState(int likeState) {
        setLike(likeState);
    }
}
