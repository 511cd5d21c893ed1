/*
 * Stand-in for the AndroidAutoSize library, API of 1.1.2 and before (me.jessyan:autosize, not served
 * on Maven Central): only the members this app calls.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation switch.
 */
public final class AutoSize {

    private AutoSize() {
    }

    /** Gives the activity's display metrics back the system's density, undoing any adaptation. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics own = activity.getResources().getDisplayMetrics();
        own.density = system.density;
        own.densityDpi = system.densityDpi;
        own.scaledDensity = system.scaledDensity;
        own.xdpi = system.xdpi;
        own.ydpi = system.ydpi;
    }
}
