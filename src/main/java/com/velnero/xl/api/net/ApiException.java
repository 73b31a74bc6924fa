package com.velnero.xl.api.net;

/**
 * The server answered with a failure status; code and message are the server's own.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
