/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central; a service that
 * is not rebuilt): only the members this app calls.
 */
package com.baidu.location;

import android.content.Context;

/**
 * A location client without a location service behind it: it starts and stops, but no fix ever
 * comes from it.
 */
public class LocationClient {
    private boolean started;

    public LocationClient(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
