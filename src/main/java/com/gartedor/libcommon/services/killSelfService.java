/*
 * Waits for a delay, then launches the app whose package name came in the start intent, and stops
 * itself. The delay and the package name arrive as the "Delayed" and "PackageName" extras, and the
 * delay defaults to 2000 ms.
 */
package com.gartedor.libcommon.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    /**
     * Static, so the last delay read is shared by every instance of the service.
     */
    private static long stopDelayed = 2000;
    private Handler handler = new Handler();
    private String PackageName;

    public killSelfService() {

    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as on a system restart, carries no target, so the service ends at once
        // and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        stopDelayed = intent.getLongExtra("Delayed", 2000);
        PackageName = intent.getStringExtra("PackageName");

        // The handler is bound to the main thread that built the service, so the launch runs there
        // after stopDelayed ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String packageName = PackageName;
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(launchIntent);
                stopSelf();
            }
        }, stopDelayed);

        return super.onStartCommand(intent, flags, startId);
    }
}
