package com.renrelor.resource;

/**
 * Something to download by URL; the URL is also its cache key and its identity.
 */
public class Resource {

    private final String url;

    public Resource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Resource && (url == null ? ((Resource) o).url == null : url.equals(((Resource) o).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
