package com.gartedor.libcommon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version rules behind the update offer: versions compare number by number against the installed one. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

    @Test
    public void versionsCompareNumberByNumberAgainstTheInstalledOne() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.10.0";
        assertFalse(AppUtils.isNewVersionName(app, "3.2.0"));
        assertFalse(AppUtils.isNewVersionName(app, "3.10"));
        assertTrue(AppUtils.isNewVersionName(app, "v3.10.1"));
        assertFalse(AppUtils.isMustUpdateVersion(app, "3.9.9"));
        assertTrue(AppUtils.isMustUpdateVersion(app, "3.11.0"));
    }
}
