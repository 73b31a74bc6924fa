package com.renrelor.network;

/**
 * Gets the outcome of a Request, on the dispatcher's thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
