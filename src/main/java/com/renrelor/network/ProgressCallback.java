package com.renrelor.network;

/**
 * Told how many bytes of a download have been read so far.
 */
public interface ProgressCallback {

    /**
     * @param current bytes read so far
     * @param total the whole length, negative when unknown
     */
    void onProgress(long current, long total);
}
