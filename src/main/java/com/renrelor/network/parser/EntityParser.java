/*
 * Contract for turning a response's HttpEntity into a Request's result, either as a plain or a
 * gzip-compressed body, with or without the request's callback. Request calls the two-argument
 * parse and passes its callback, so a parser can report progress through it.
 */
package com.renrelor.network.parser;

import com.renrelor.exception.InternalException;
import com.renrelor.exception.ParseException;
import com.renrelor.network.RequestCallback;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Turns the body of a response into a Request's result.
 */
public interface EntityParser {

    Object parse(HttpEntity entity, RequestCallback handler) throws IOException, InternalException, ParseException;

    Object parse(HttpEntity entity) throws IOException, InternalException, ParseException;

    Object parseGzip(HttpEntity entity, RequestCallback handler) throws IOException, InternalException, ParseException;

    Object parseGzip(HttpEntity entity) throws IOException, InternalException, ParseException;

    void onHeaders(Header[] headers);
}
