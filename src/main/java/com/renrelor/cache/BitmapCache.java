package com.renrelor.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * Images kept as files in the config's directory (the same files as the FileCache there) and,
 * once decoded, as drawables in memory, up to a total size in bytes.
 */
public class BitmapCache {

    public static class Builder {

        private final Context context;

        private CacheConfig config;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfig(CacheConfig config) {
            this.config = config;
            return this;
        }

        public BitmapCache build() {
            return new BitmapCache(context.getResources(), new FileCache.Builder().setConfig(config).build());
        }
    }

    private final Resources resources;

    private final FileCache files;

    private LruCache<String, CachedBitmapDrawable> memory;

    BitmapCache(Resources resources, FileCache files) {
        this.resources = resources;
        this.files = files;
        // An eighth of the heap unless setMaxSize says otherwise.
        memory = newMemory((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    private static LruCache<String, CachedBitmapDrawable> newMemory(int maxSize) {
        return new LruCache<String, CachedBitmapDrawable>(maxSize) {
            @Override
            protected int sizeOf(String key, CachedBitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    /** Sets the memory limit in bytes, keeping the bitmaps that still fit. */
    public void setMaxSize(int maxSize) {
        LruCache<String, CachedBitmapDrawable> old = memory;
        memory = newMemory(maxSize);
        for (Map.Entry<String, CachedBitmapDrawable> entry : old.snapshot().entrySet()) {
            memory.put(entry.getKey(), entry.getValue());
        }
    }

    /** In memory or on disk. */
    public boolean contains(String key) {
        return hasBitmap(key) || files.contains(key);
    }

    /** Decoded and in memory. */
    public boolean hasBitmap(String key) {
        return memory.get(key) != null;
    }

    /** From memory, else decoded from the key's file; null when neither holds it. */
    public CachedBitmapDrawable getBitmap(String key) {
        CachedBitmapDrawable drawable = memory.get(key);
        File file = drawable == null ? files.getFile(key) : null;
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                drawable = new CachedBitmapDrawable(resources, bitmap);
                memory.put(key, drawable);
            }
        }
        return drawable;
    }

    public File getFile(String key) {
        return files.getFile(key);
    }

    public void put(String key, Bitmap bitmap) {
        memory.put(key, new CachedBitmapDrawable(resources, bitmap));
    }

    /** Stores the image's bytes on disk; getBitmap decodes them when first asked. */
    public void put(String key, InputStream stream) {
        files.put(key, stream);
        memory.remove(key);
    }

    public void remove(String key) {
        memory.remove(key);
        files.remove(key);
    }
}
