package com.velnero.xl.api.net;

/**
 * A response body that is not the JSON the parser expects.
 */
public class ParseException extends Exception {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
