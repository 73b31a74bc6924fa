package com.renrelor.exception;

/**
 * A response body that an EntityParser could not turn into its result.
 */
public class ParseException extends Exception {
}
