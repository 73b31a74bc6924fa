/*
 * Process-wide coordinator for downloading resources into a disk cache and an optional bitmap
 * cache. ResourceManagerBuilder creates the single instance in three steps: the private
 * constructor sets up the dispatcher and cache config, the bitmap cache is built only if enabled,
 * and initialize then builds the file cache and registers the "*" file store and the "image"
 * bitmap store. requestFile and requestFileWithProgress submit one request per Resource to the
 * RequestDispatcher and keep it in pendingRequests, so repeat calls share it.
 * EntityResponseHandler calls getFetcher to choose where a body is written. The has and get
 * methods read the caches directly.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renrelor.cache.BitmapCache;
import com.renrelor.cache.CacheConfig;
import com.renrelor.cache.CachedBitmapDrawable;
import com.renrelor.cache.FileCache;
import com.renrelor.network.ProgressCallback;
import com.renrelor.network.Request;
import com.renrelor.network.RequestDispatcher;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.apache.http.HttpEntity;

public class ResourceManager extends Observable {

    public static final class ResourceManagerBuilder {

        /**
         * Null leaves the directory to CacheConfig.Builder's default.
         */
        private String cacheDir = null;

        private boolean cacheEnabled;

        /**
         * Applied only when the cache is enabled and the value is above zero; 0 keeps the cache's
         * own limit.
         */
        private int maxSize;

        private CacheConfig cacheConfig;

        public ResourceManagerBuilder() {
        }

        public ResourceManagerBuilder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public ResourceManagerBuilder enableCache() {
            this.cacheEnabled = true;
            return this;
        }

        public ResourceManagerBuilder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Once an instance exists it is returned and this builder's settings are ignored, so only
         * the first build decides the cache directory, the bitmap cache and its size.
         * initBitmapCache must run before initialize, because initialize hands the current
         * bitmapCache value to the "image" store.
         */
        public ResourceManager build(Context context) {
            ResourceManager manager = null;
            if (instance != null) {
                manager = instance;
            } else {
                manager = new ResourceManager(context, cacheDir);
                if (cacheEnabled) {
                    manager.initBitmapCache();
                    if (this.maxSize > 0) {
                        manager.bitmapCache.setMaxSize(maxSize);
                    }
                }
                manager.initialize(context);
                instance = manager;
            }
            return manager;
        }
    }

    CacheConfig cacheConfig;

    /**
     * Assigned only by build, so getInstance returns null until build has run once.
     */
    static ResourceManager instance;

    public static ResourceManager getInstance() {
        return instance;
    }

    FileCache fileCache;

    BitmapCache bitmapCache;

    /**
     * Keys are MIME-type prefixes matched with startsWith in getFetcher; "*" is the fallback.
     */
    Map<String, ResourceStore> fetchers;

    /**
     * Keyed by Resource, so duplicate detection depends on Resource's equals and hashCode. Within
     * this class, entries are removed only by cancel.
     */
    Map<Resource, Request<File>> pendingRequests;

    RequestDispatcher dispatcher;

    Context context;

    private ResourceManager(Context context, RequestDispatcher dispatcher) {
        initialize(context);
        this.dispatcher = dispatcher;
        if (this.dispatcher == null) {
            RequestDispatcher.init(context);
        }
    }

    /**
     * RequestDispatcher.init runs first so that initialize can later take
     * RequestDispatcher.getInstance(). pendingRequests is created here, not in initialize.
     */
    private ResourceManager(Context context, String cacheDir) {
        RequestDispatcher.init(context);
        this.context = context;
        if (cacheDir == null) {
            cacheConfig = new CacheConfig.Builder()
                    .build(context);
        } else {
            cacheConfig = new CacheConfig.Builder().setDirectory(cacheDir)
                    .build(context);
        }
        pendingRequests = new HashMap<Resource, Request<File>>();
    }

    /**
     * Each cache and store is created only while its field is still null, so a repeated call keeps
     * the existing ones. The dispatcher reference is taken again on every call.
     */
    private void initialize(Context context) {
        if (fileCache == null) {
            fileCache = new FileCache.Builder().setConfig(cacheConfig).build();
        }
        if (fetchers == null) {
            fetchers = new HashMap<String, ResourceStore>();
            fetchers.put("*", new FileResourceStore(context, fileCache));
            fetchers.put("image", new BitmapResourceStore(context, bitmapCache));
        }
        dispatcher = RequestDispatcher.getInstance();
    }

    /**
     * Uses context and cacheConfig, which only the string constructor sets, so it must run after
     * construction.
     */
    private void initBitmapCache() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache.Builder(context).setConfig(cacheConfig).build();
        }
    }

    public Request<File> requestFileWithoutHandler(Resource resource) throws URISyntaxException {
        return requestFile(resource, null);
    }

    /**
     * While a request for an equal Resource is pending, the first Request is returned and this
     * handler is not attached to it.
     */
    public Request<File> requestFile(Resource resource, ResourceHandler handler)
            throws URISyntaxException {
        Request<File> request;
        if (pendingRequests.containsKey(resource)) {
            request = pendingRequests.get(resource);
        } else {
            request = new FileRequestBuilder(
                    this, this, resource, handler, resource).build();
            pendingRequests.put(resource, request);
            dispatcher.submit(request);
        }
        return request;
    }

    /**
     * Deduplicates the same way as requestFile. A pending plain request is returned even when
     * progress is asked for, and then this progressHandler receives nothing.
     */
    public Request<File> requestFileWithProgress(Resource resource,
            ResourceHandler handler,
            ProgressCallback progressHandler) throws URISyntaxException {
        Request<File> request;
        if (pendingRequests.containsKey(resource)) {
            request = pendingRequests.get(resource);
        } else {
            request = new ProgressFileRequestBuilder(this, this, resource,
                    progressHandler, handler, resource).build();
            pendingRequests.put(resource, request);
            dispatcher.submit(request);
        }
        return request;
    }

    /**
     * Cancels through the dispatcher and removes the entry from pendingRequests.
     */
    public void cancel(Resource resource) {
        if (pendingRequests.containsKey(resource)) {
            dispatcher.cancel(pendingRequests.remove(resource));
        }
    }

    /**
     * A non-static inner class that pairs a Resource with whether it came from cache; each
     * instance is tied to an enclosing manager.
     */
    public class ResourceRef {

        public ResourceRef(Resource resource2, boolean fromCache2) {
            this.resource = resource2;
            this.fromCache = fromCache2;
        }

        Resource resource;

        boolean fromCache;

        public Resource getResource() {
            return resource;
        }

        public boolean isFromCache() {
            return fromCache;
        }

    }

    /**
     * When a bitmap cache exists, only that cache is consulted, so the result reflects the bitmap
     * cache alone; hasFile always checks the disk cache.
     */
    public boolean hasCached(Resource resource) {
        if (resource == null || resource.getKey() == null)
            return false;
        else if (bitmapCache == null)
            return fileCache.contains(resource.getKey());
        else
            return bitmapCache.contains(resource.getKey());
    }

    public boolean hasFile(Resource resource) {
        if (resource == null || resource.getKey() == null)
            return false;
        return fileCache.contains(resource.getKey());
    }

    public boolean hasBitmap(Resource resource) {
        if (resource == null || resource.getKey() == null || bitmapCache == null)
            return false;
        return bitmapCache.hasBitmap(resource.getKey());
    }

    public File getFile(Resource resource) {
        if (resource == null || resource.getKey() == null)
            return null;
        return fileCache.getFile(resource.getKey());
    }

    public CachedBitmapDrawable getBitmapEntry(Resource resource) {
        if (resource == null || resource.getKey() == null || bitmapCache == null)
            return null;
        return bitmapCache.getBitmap(resource.getKey());
    }

    /**
     * Picks the store whose key is a prefix of the entity's content type; "*" is the fallback.
     */
    ResourceStore getFetcher(HttpEntity entity) {
        // For example, "image/png" starts with "image" and gets the bitmap store, while
        // "text/html" matches nothing and falls back to "*". A null or empty content type also
        // gets "*".
        if (entity.getContentType() == null) {
            return fetchers.get("*");
        } else {
            String mime = entity.getContentType().getValue();
            if (!TextUtils.isEmpty(mime)) {
                for (Map.Entry<String, ResourceStore> entry : fetchers.entrySet()) {
                    if (mime.startsWith(entry.getKey())) {
                        return entry.getValue();
                    }
                }
                return fetchers.get("*");
            } else {
                return fetchers.get("*");
            }
        }
    }

    /**
     * Unlike the has and get methods, this does no null check. The resource and its key go
     * straight to the file cache.
     */
    public void saveStream(Resource resource, InputStream stream) {
        fileCache.put(resource.getKey(), stream);
    }

    /**
     * Expects the bitmap cache to exist, which only happens when enableCache was used at build
     * time.
     */
    public void saveBitmap(Resource resource, Bitmap bitmap) {
        bitmapCache.put(resource.getKey(), bitmap);
    }
}
