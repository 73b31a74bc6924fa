/*
 * Writes an HTTP response body into the ResourceStore that the ResourceManager picks for the
 * entity's content type, then returns the File that store now holds for the bound Resource. Each
 * parse and parseGzip entry point forwards to a save method. The gzip variants wrap the content in
 * GZIPInputStream before writing. When the request callback is also a ProgressCallback, the stream
 * goes through writeWithProgress with the entity's declared length. Each save method calls
 * consumeContent after a successful write and returns the file after that.
 */
package com.renrelor.resource;

import com.renrelor.exception.InternalException;
import com.renrelor.exception.ParseException;
import com.renrelor.network.ProgressCallback;
import com.renrelor.network.RequestCallback;
import com.renrelor.network.parser.EntityParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class EntityResponseHandler implements EntityParser {

    private ResourceManager manager;

    private Resource resource;

    public EntityResponseHandler(ResourceManager manager, Resource resource) {
        this.resource = resource;
        this.manager = manager;
    }

    /**
     * Writes first, then looks the file up. The result is whatever the store maps the key to
     * afterwards, so it is null if the store skipped the write; FileResourceStore skips it when
     * the resource key is null.
     */
    private File writeStreamWithProgress(ResourceStore store, InputStream stream, long totalLen,
            ProgressCallback callBack) throws IOException {
        store.writeWithProgress(resource, stream, totalLen, callBack);
        return store.getFile(resource);
    }

    private File writeStream(ResourceStore store, InputStream stream) throws IOException {
        store.write(resource, stream);
        return store.getFile(resource);
    }

    public File saveEntityWithHandler(HttpEntity entity, RequestCallback<?> handler) throws IOException, InternalException {
        File file;
        // Progress is reported only when the caller's callback object also implements
        // ProgressCallback. Any other callback, including null, takes the plain write path.
        if (handler instanceof ProgressCallback) {
            file = writeStreamWithProgress(manager.getFetcher(entity), entity.getContent(),
                    entity.getContentLength(), (ProgressCallback) handler);
        } else {
            file = writeStream(manager.getFetcher(entity), entity.getContent());
        }
        // Reached only if the write returned normally. An IOException from the store propagates
        // before the entity is consumed.
        entity.consumeContent();
        return file;
    }

    @Override
    public Object parse(HttpEntity entity, RequestCallback handler) throws IOException, InternalException, ParseException {
        return saveEntityWithHandler(entity, handler);
    }

    public File saveEntity(HttpEntity entity) throws IOException, InternalException {
        // Same path as the handler variant's non-progress branch, with no callback involved.
        File file = writeStream(manager.getFetcher(entity), entity.getContent());
        entity.consumeContent();
        return file;
    }

    @Override
    public Object parse(HttpEntity entity) throws IOException, InternalException, ParseException {
        return saveEntity(entity);
    }

    public File saveGzipEntity(HttpEntity entity) throws IOException, InternalException, ParseException {
        File file = writeStream(manager.getFetcher(entity), new GZIPInputStream(entity.getContent()));
        entity.consumeContent();
        return file;
    }

    public File saveGzipEntityWithHandler(HttpEntity entity, RequestCallback<?> handler) throws IOException,
            InternalException, ParseException {
        File file;
        if (handler instanceof ProgressCallback) {
            file = writeStreamWithProgress(manager.getFetcher(entity), new GZIPInputStream(entity.getContent()), entity.getContentLength(), (ProgressCallback) handler);
        } else {
            file = writeStream(manager.getFetcher(entity), new GZIPInputStream(entity.getContent()));
        }
        entity.consumeContent();
        return file;
    }

    @Override
    public Object parseGzip(HttpEntity entity, RequestCallback handler) throws IOException, InternalException, ParseException {
        return saveGzipEntityWithHandler(entity, handler);
    }

    @Override
    public Object parseGzip(HttpEntity entity) throws IOException, InternalException, ParseException {
        return saveGzipEntity(entity);
    }

    /**
     * Headers are ignored. The store is chosen later from the entity's own getContentType.
     */
    @Override
    public void onHeaders(Header[] headers) {
    }

}
