/*
 * Holds an exception and a message so that they reach the activity's showError whenever run() is
 * called by whatever executes this Runnable.
 */
package com.velnero.xl.ui.talk;

class PostTalkErrorRunnable
        implements Runnable {

    final PostTalkActivity_ activity;

    final Exception exception;

    final String message;

    PostTalkErrorRunnable(final PostTalkActivity_ activity, final Exception exception, final String message) {
        this.activity = activity;
        this.exception = exception;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.showError(this.exception, this.message);
    }

}
