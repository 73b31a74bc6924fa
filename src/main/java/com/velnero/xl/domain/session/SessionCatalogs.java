/*
 * Bundles the catalog groups of a session: catalog pairs, the album, favorite, history, recommend
 * and playlist lists, and one current catalog. Every field starts null. Each setter stores the
 * caller's list reference as it is, so later changes to that list are seen by both the caller and
 * this holder.
 */
package com.velnero.xl.domain.session;

import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

public class SessionCatalogs {
    /**
     * Holds catalogs two at a time as CatalogPair entries, unlike the flat lists below.
     */
    private ArrayList<CatalogPair> catalogPairs;
    private ArrayList<Catalog> albumCatalogs;
    private ArrayList<Catalog> favoriteCatalogs;
    private ArrayList<Catalog> historyCatalogs;
    private ArrayList<Catalog> recommendCatalogs;
    private ArrayList<Catalog> playlistCatalogs;
    /**
     * Kept separately from the lists; setting it does not check that it belongs to any of them.
     */
    private Catalog currentCatalog;

    public void setCatalogPairs(ArrayList<CatalogPair> catalogPairs) {
        this.catalogPairs = catalogPairs;
    }

    public ArrayList<CatalogPair> getCatalogPairs() {
        return catalogPairs;
    }

    public void setAlbumCatalogs(ArrayList<Catalog> albumCatalogs) {
        this.albumCatalogs = albumCatalogs;
    }

    public ArrayList<Catalog> getAlbumCatalogs() {
        return albumCatalogs;
    }

    public void setFavoriteCatalogs(ArrayList<Catalog> favoriteCatalogs) {
        this.favoriteCatalogs = favoriteCatalogs;
    }

    public ArrayList<Catalog> getFavoriteCatalogs() {
        return favoriteCatalogs;
    }

    public void setHistoryCatalogs(ArrayList<Catalog> historyCatalogs) {
        this.historyCatalogs = historyCatalogs;
    }

    public ArrayList<Catalog> getHistoryCatalogs() {
        return historyCatalogs;
    }

    public void setRecommendCatalogs(ArrayList<Catalog> recommendCatalogs) {
        this.recommendCatalogs = recommendCatalogs;
    }

    public ArrayList<Catalog> getRecommendCatalogs() {
        return recommendCatalogs;
    }

    public void setCurrentCatalog(Catalog currentCatalog) {
        this.currentCatalog = currentCatalog;
    }

    public Catalog getCurrentCatalog() {
        return currentCatalog;
    }

    public ArrayList<Catalog> getPlaylistCatalogs() {
        return playlistCatalogs;
    }

    public void setPlaylistCatalogs(ArrayList<Catalog> playlistCatalogs) {
        this.playlistCatalogs = playlistCatalogs;
    }
}
