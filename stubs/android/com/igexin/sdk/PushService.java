/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served on Maven Central; a service that is not
 * rebuilt): only the members this app calls.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's service, which an app subclasses and declares in its manifest. With no push server
 * behind it, it does nothing and binds to nothing.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
