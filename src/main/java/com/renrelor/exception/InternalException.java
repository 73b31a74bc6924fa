package com.renrelor.exception;

/**
 * A request that the server did not answer with a success status.
 */
public class InternalException extends Exception {

    public InternalException(String message) {
        super(message);
    }
}
