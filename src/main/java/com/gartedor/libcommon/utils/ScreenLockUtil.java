/*
 * Holds static per-Activity maps of wake locks and unlock flags; the throwing constructor prevents
 * any instance.
 */
package com.gartedor.libcommon.utils;

import android.app.Activity;
import android.os.PowerManager;

import java.util.HashMap;

public class ScreenLockUtil {
    private static HashMap<Activity, PowerManager.WakeLock> mWakeLockArray = new HashMap();
    private static HashMap<Activity, Boolean> mIsUnlockArray = new HashMap();

    private ScreenLockUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
