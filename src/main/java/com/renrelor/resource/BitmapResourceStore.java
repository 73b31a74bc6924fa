/*
 * Adapts a BitmapCache to the ResourceStore contract, so downloaded image bodies are stored in the
 * bitmap cache under each Resource's key. Existence checks, reads and removal all pass that key
 * straight to the cache. get returns the cached drawable, not a file. writeWithProgress wraps the
 * incoming stream in a ProgressInputStream and reuses write, so the callback sees the bytes as the
 * cache reads them.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.renrelor.cache.BitmapCache;
import com.renrelor.network.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapResourceStore implements ResourceStore {

    /**
     * Whatever cache ResourceManager passed in; that manager passes its bitmapCache field, which
     * is null when it was built without enableCache.
     */
    BitmapCache cache;

    public BitmapResourceStore(Context context, BitmapCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean exists(Resource resource) {
        return cache.contains(resource.getKey());
    }

    public BitmapDrawable getBitmap(Resource resource) {
        return cache.getBitmap(resource.getKey());
    }

    @Override
    public File getFile(Resource resource) {
        File file = cache.getFile(resource.getKey());
        return file == null ? null : file;
    }

    @Override
    public Object get(Resource resource) {
        return getBitmap(resource);
    }

    @Override
    public InputStream openStream(Resource resource) throws IOException {
        File file = cache.getFile(resource.getKey());
        // When the cache has no file for the key, this returns null instead of throwing.
        return file != null ? new FileInputStream(file) : null;
    }

    @Override
    public void write(Resource resource, InputStream stream) throws IOException {
        cache.put(resource.getKey(), stream);
    }

    @Override
    public void writeWithProgress(Resource resource, InputStream stream, long totalLen,
            ProgressCallback callBack) throws IOException {
        // Progress is reported only as fast as cache.put pulls bytes from the wrapper.
        write(resource, new ProgressInputStream(stream, totalLen, callBack));
    }

    @Override
    public void clear() {
    }

    @Override
    public void remove(Resource resource) {
        cache.remove(resource.getKey());
    }

}
