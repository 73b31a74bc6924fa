package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng share SDK: the error handed to a failed sign-in.
 */
public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
