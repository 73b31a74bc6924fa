/*
 * Adapts a FileCache to ResourceStore; ResourceManager registers it under "*" as the fallback for
 * any content type that no other store claims. Each operation first checks that the cache, the
 * resource and its key are all non-null. If any is null, the operation returns false or null, or
 * does nothing, so it never reaches the cache. get returns the cached File itself.
 * writeWithProgress wraps the stream in a ProgressInputStream and reuses write.
 */
package com.renrelor.resource;

import android.content.Context;

import com.renrelor.cache.FileCache;
import com.renrelor.network.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileResourceStore implements ResourceStore {

    /**
     * Public and reassignable; the null check on every call keeps a cache set to null from being
     * dereferenced.
     */
    public FileCache cache;

    public FileResourceStore(Context context, FileCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean exists(Resource resource) {
        return cache != null && resource != null && resource.getKey() != null ? cache.contains(resource
                .getKey()) : false;
    }

    /**
     * Same lookup as getFile; get delegates here.
     */
    public File getCachedFile(Resource resource) {
        return cache != null && resource != null && resource.getKey() != null ? cache.getFile(resource.getKey()) : null;
    }

    @Override
    public File getFile(Resource resource) {
        return cache != null && resource !=null && resource.getKey() != null ? cache.getFile(resource.getKey()) : null;
    }

    @Override
    public Object get(Resource resource) {
        return getCachedFile(resource);
    }

    @Override
    public InputStream openStream(Resource resource) throws IOException {
        // Returns the cache's stream for the key, or null if any part of the guard fails.
        return cache != null && resource != null && resource.getKey() != null ? cache.getInputStream(resource.getKey()) : null;
    }

    @Override
    public void write(Resource resource, InputStream stream) throws IOException {
        if (cache != null && resource != null && resource.getKey() != null) {
            cache.put(resource.getKey(), stream);
        }
    }

    @Override
    public void writeWithProgress(Resource resource, InputStream stream, long totalLen,
            ProgressCallback callBack) throws IOException {
        if (cache != null && resource != null && resource.getKey() != null) {
            // Because of this guard, an unusable resource never creates a ProgressInputStream, so
            // the callback never fires; write repeats the same check.
            write(resource, new ProgressInputStream(stream, totalLen, callBack));
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void remove(Resource resource) {
        if (cache != null && resource != null && resource.getKey() != null) {
            cache.remove(resource.getKey());
        }
    }
}
