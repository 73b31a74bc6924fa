package com.renrelor.cache;

import com.f.digest.DigestUtils;
import com.f.io.CloseUtils;
import com.f.io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on disk, one per key, named by the md5 of the key in the config's directory.
 */
public class FileCache {

    public static class Builder {

        private CacheConfig config;

        public Builder setConfig(CacheConfig config) {
            this.config = config;
            return this;
        }

        public FileCache build() {
            return new FileCache(config.getDirectory());
        }
    }

    private final File directory;

    FileCache(File directory) {
        this.directory = directory;
    }

    public boolean contains(String key) {
        return fileFor(key).exists();
    }

    /** Null when nothing is stored under the key. */
    public File getFile(String key) {
        File file = fileFor(key);
        return file.exists() ? file : null;
    }

    /** Null when nothing is stored under the key; the caller closes the stream. */
    public InputStream getInputStream(String key) throws FileNotFoundException {
        File file = getFile(key);
        return file != null ? new FileInputStream(file) : null;
    }

    /**
     * Reads the stream to its end (without closing it) into the key's file. The bytes go to a
     * temporary file first, so a failed write leaves nothing under the key; the failure is thrown
     * on unchecked.
     */
    public void put(String key, InputStream stream) {
        File target = fileFor(key);
        File temp = new File(directory, target.getName() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            StreamUtils.copy(stream, out);
            out.close();
            out = null;
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp);
            }
        } catch (IOException e) {
            CloseUtils.closeQuietly(out);
            temp.delete();
            throw new IllegalStateException("Cannot store " + key, e);
        }
    }

    public void remove(String key) {
        fileFor(key).delete();
    }

    private File fileFor(String key) {
        return new File(directory, DigestUtils.md5(key));
    }
}
