/*
 * Plain record describing a session: id, title texts, cover and source strings, enabled flag, sort
 * order, and its catalogs and albums. Scalar setters replace the field. The two list setters
 * instead copy the given contents into lists created with the object, so references obtained from
 * getCatalogs or getAlbums stay attached to the record.
 */
package com.velnero.xl.domain.session;

import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

public class SessionInfo {
    private int id;
    private String title;
    private String subtitle;
    private String coverUrl;
    private String summary;
    private String category;
    private String sourceUrl;
    /**
     * Defaults to false, just as sortOrder and id default to 0, until a setter runs.
     */
    private boolean enabled;
    private int sortOrder;
    private ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
    private ArrayList<Album> albums = new ArrayList<Album>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<Catalog> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(ArrayList<Catalog> catalogs) {
        // Clears before copying, so passing the very list returned by getCatalogs leaves it empty;
        // a null argument makes addAll throw after the clear has already happened.
        this.catalogs.clear();
        this.catalogs.addAll(catalogs);
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<Album> albums) {
        // Same copy rule as setCatalogs: clear, then addAll of the given albums.
        this.albums.clear();
        this.albums.addAll(albums);
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
