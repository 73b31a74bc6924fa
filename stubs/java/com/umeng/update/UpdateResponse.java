package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the answer of an update check.
 */
public class UpdateResponse {

    public boolean hasUpdate;
}
