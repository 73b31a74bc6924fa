package com.renrelor.resource;

import java.io.File;

/**
 * Told, on the dispatcher's thread, how a requested resource ended.
 */
public interface ResourceHandler {

    /** file is the cached file; ref tells whether it was there before the request. */
    void onResourceLoaded(ResourceManager.ResourceRef ref, File file);

    void onResourceFailed(Resource resource, Exception e);
}
