/*
 * Holds an exception and a message, and when run (posted to the main looper) hands them to the
 * activity's original result dialog through callSuperShowResult.
 */
package com.velnero.xl.ui.record;

class ErrorRunnable
    implements Runnable
{

    final RecordActivity_ activity;
    final Exception error;
    final String message;

    ErrorRunnable(RecordActivity_ activity, Exception error, String message) {
        this.activity = activity;
        this.error = error;
        this.message = message;
    }

    @Override
    public void run() {
        RecordActivity_.callSuperShowResult(activity, error, message);
    }

}
