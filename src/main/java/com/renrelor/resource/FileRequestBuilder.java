package com.renrelor.resource;

import com.renrelor.network.Request;
import com.renrelor.network.RequestCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Makes the Request that fetches a resource into the manager's caches. A resource whose file is
 * already cached is answered from the cache without going to the network. When the request ends,
 * it is taken out of the manager's pending requests (under lock, by its key) and the handler, if
 * any, is told.
 */
public class FileRequestBuilder {

    protected final ResourceManager manager;

    protected final Object lock;

    protected final Resource resource;

    protected final ResourceHandler handler;

    protected final Object key;

    private boolean fromCache;

    public FileRequestBuilder(ResourceManager manager, Object lock, Resource resource,
            ResourceHandler handler, Object key) {
        this.manager = manager;
        this.lock = lock;
        this.resource = resource;
        this.handler = handler;
        this.key = key;
    }

    public Request<File> build() throws URISyntaxException {
        return new Request<File>(new URI(resource.getUrl()), new EntityResponseHandler(manager, resource),
                createCallback()) {
            @Override
            protected File execute() throws Exception {
                File cached = manager.getFile(resource);
                fromCache = cached != null;
                return fromCache ? cached : super.execute();
            }
        };
    }

    protected Callback createCallback() {
        return new Callback();
    }

    class Callback implements RequestCallback<File> {

        @Override
        public void onSuccess(File result) {
            finish();
            if (handler != null) {
                handler.onResourceLoaded(manager.new ResourceRef(resource, fromCache), result);
            }
        }

        @Override
        public void onFailure(Exception e) {
            finish();
            if (handler != null) {
                handler.onResourceFailed(resource, e);
            }
        }

        private void finish() {
            synchronized (lock) {
                manager.pendingRequests.remove(key);
            }
        }
    }
}
