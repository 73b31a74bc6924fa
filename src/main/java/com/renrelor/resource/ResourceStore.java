/*
 * Common contract for resource storage addressed by key, which the manager selects by content
 * type. T is what get returns: a drawable from BitmapResourceStore and a File from
 * FileResourceStore. Both of those implement writeWithProgress as write over a ProgressInputStream
 * that reports bytes against totalLen.
 */
package com.renrelor.resource;

import com.renrelor.network.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ResourceStore<T> {

    boolean exists(Resource resource);

    File getFile(Resource resource);

    T get(Resource resource);

    InputStream openStream(Resource resource) throws IOException;

    void write(Resource resource, InputStream stream) throws IOException;

    void writeWithProgress(Resource resource, InputStream stream, long totalLen,
            ProgressCallback callBack) throws IOException;

    void clear();

    void remove(Resource resource);

}
