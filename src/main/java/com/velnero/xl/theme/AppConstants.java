package com.velnero.xl.theme;

/**
 * App-wide constants.
 */
public final class AppConstants {
    private static final String SHARE_HOST = "http://m.share.example";

    private AppConstants() {
    }

    /**
     * The share page of one item, e.g. ("album", 12) gives http://m.share.example/share/album/12.html.
     */
    public static String buildShareUrl(String type, int id) {
        return SHARE_HOST + "/share/" + type + "/" + id + ".html";
    }
}
