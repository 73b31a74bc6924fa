/*
 * Wraps a download stream so each successful read adds its byte count to a running total and
 * reports it. End of stream (-1) and zero-byte reads report nothing.
 */
package com.renrelor.resource;

import com.renrelor.network.ProgressCallback;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes a stream on and reports the bytes read so far, with the expected total, after each read.
 */
public class ProgressInputStream extends FilterInputStream {

    private final long total;

    private final ProgressCallback callback;

    /**
     * Grows only through this stream's reads; e.g. reads of 4096 and then 1000 bytes report 4096
     * and then 5096.
     */
    private long count;

    public ProgressInputStream(InputStream in, long total, ProgressCallback callback) {
        super(in);
        this.total = total;
        this.callback = callback;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            count++;
            callback.onProgress(count, total);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            count += n;
            callback.onProgress(count, total);
        }
        return n;
    }
}
