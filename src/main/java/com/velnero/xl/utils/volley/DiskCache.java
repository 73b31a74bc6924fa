/*
 * Stores byte arrays on disk under string keys through DiskLruCache, in a named subdirectory of
 * the app cache directory. The constructor opens the cache; if opening fails, diskLruCache stays
 * null, put does nothing and get returns null, so callers never see errors. put writes and commits
 * a whole entry, and get reads one back fully into memory.
 */
package com.velnero.xl.utils.volley;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps DiskLruCache with one value per entry, so index 0 is always the entry's data.
 */
public class DiskCache {
    /**
     * DiskLruCache treats a journal written with a different app version as invalid and clears the
     * cache on open.
     */
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;
    /**
     * Buffer size of 8 KiB, shared by the read and write streams.
     */
    private static int bufferSize = 8 * 1024;

    private DiskLruCache diskLruCache;


    /**
     * diskCacheSize is the byte limit DiskLruCache evicts down to; RequestManager passes 30 * 1024
     * * 1024 = 31,457,280.
     */
    public DiskCache(Context context, String uniqueName, int diskCacheSize) {
        try {
            diskLruCache = DiskLruCache.open(cacheFile(context, uniqueName), APP_VERSION, VALUE_COUNT, diskCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File cacheFile(Context context, String uniqueName) {
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    public void put(String key, byte[] data) {
        if (diskLruCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is open, and in that case this
            // put writes nothing.
            editor = diskLruCache.edit(key);
            if (editor != null) {
                if (writeEntry(data, editor)) {
                    // On success flush() runs on the cache before commit() on the editor; otherwise
                    // abort() is called.
                    diskLruCache.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
        } catch (IOException e) {
            // On an IOException abort() is still called and its own failure ignored; put never reports
            // errors.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public byte[] get(String key) {
        if (diskLruCache == null) {
            return null;
        }
        byte[] result = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            final InputStream inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                BufferedInputStream bin = new BufferedInputStream(inputStream, bufferSize);
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                // Copies in 1 KiB chunks until read returns -1, so the whole entry is in memory
                // before returning.
                byte[] buffer = new byte[1024];

                int bytesRead = -1;
                while ((bytesRead = bin.read(buffer)) != -1) {
                    bout.write(buffer, 0, bytesRead);
                }
                result = bout.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                // Closing the snapshot releases its input stream whether reading succeeded or
                // threw.
                snapshot.close();
            }
        }
        return result;
    }

    /**
     * Writes the full array to value index 0 and closes the stream; a failed write reaches put as
     * an IOException.
     */
    private boolean writeEntry(byte[] data, DiskLruCache.Editor editor)
            throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
            out.write(data);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return true;
    }
}
