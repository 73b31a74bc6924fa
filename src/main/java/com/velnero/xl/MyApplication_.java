/*
 * Records itself in a static field before the parent's onCreate runs, so code reached from
 * MyApplication.onCreate can already call getInstance.
 */
package com.velnero.xl;

public final class MyApplication_ extends MyApplication {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setInstance(MyApplication instance) {
        MyApplication_.instance = instance;
    }

    @Override
    public void onCreate() {
        // Must come before super.onCreate, which reaches code that calls getInstance.
        instance = this;
        initialize();
        super.onCreate();
    }

    private void initialize() {
    }

}
