package com.renrelor.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the caches keep their files.
 */
public class CacheConfig {

    public static class Builder {

        private String directory;

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        /** Without a directory set, the cache lives in "resources" under the app's cache dir. */
        public CacheConfig build(Context context) {
            File dir = directory != null ? new File(directory) : new File(context.getCacheDir(), "resources");
            dir.mkdirs();
            return new CacheConfig(dir);
        }
    }

    private final File directory;

    CacheConfig(File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }
}
