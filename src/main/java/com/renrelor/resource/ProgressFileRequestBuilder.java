package com.renrelor.resource;

import com.renrelor.network.ProgressCallback;

/**
 * A FileRequestBuilder whose request also reports the download's progress, on the dispatcher's
 * thread, to the given ProgressCallback.
 */
public class ProgressFileRequestBuilder extends FileRequestBuilder {

    private final ProgressCallback progress;

    public ProgressFileRequestBuilder(ResourceManager manager, Object lock, Resource resource,
            ProgressCallback progress, ResourceHandler handler, Object key) {
        super(manager, lock, resource, handler, key);
        this.progress = progress;
    }

    @Override
    protected Callback createCallback() {
        return new ProgressingCallback();
    }

    // EntityResponseHandler writes with progress when the request's callback is a ProgressCallback.
    class ProgressingCallback extends Callback implements ProgressCallback {

        @Override
        public void onProgress(long current, long total) {
            if (progress != null) {
                progress.onProgress(current, total);
            }
        }
    }
}
