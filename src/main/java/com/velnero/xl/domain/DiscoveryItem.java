/*
 * Plain holder for one discovery entry whose getters use different names from the fields they
 * read.
 */
package com.velnero.xl.domain;

/**
 * A discovery entry: name, image, count text and type ("ceshi", "article", "sdb").
 */
public class DiscoveryItem {
    private String name;
    private String image;
    private String count;
    private String type;

    /**
     * Returns name; there is no separate title field.
     */
    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns image, the field setImage writes.
     */
    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
