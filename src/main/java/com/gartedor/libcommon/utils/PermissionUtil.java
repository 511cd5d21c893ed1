/*
 * Wraps runtime permission checks and requests. It reads the permissions a package declares,
 * checks storage, camera, contacts and call-phone grants, and requests them. The check-and-request
 * methods return true only when the permission is already granted. Otherwise they start a request
 * with their own fixed request code and return false, and the outcome arrives later in the
 * caller's onRequestPermissionsResult. A request made through an Activity or a Fragment decides
 * whose callback receives the result, so callers must handle the matching code there.
 */
package com.gartedor.libcommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtil {

    private static final String[] ALL_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The group that requestPermissionMain checks and requests together: storage read and write
     * plus both location levels.
     */
    private static final String[] MAIN_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public static String[] getPermissions() {
        // Uses the current app's own package name.
        return getPermissions(Utils.getContext().getPackageName());
    }

    public static String[] getPermissions(String packageName) {

        PackageManager pm = Utils.getContext().getPackageManager();
        try {
            // GET_PERMISSIONS must be passed for requestedPermissions to be filled in on the
            // returned PackageInfo.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            return packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty array rather than an exception.
            return new String[0];
        }

    }


    public static boolean checkExternalStoragePermission(Context context) {
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // True only if both read and write storage are granted.
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; has is never reassigned, so reaching the end
     * means all four are granted.
     */
    public static boolean hasPermissionMain(@NonNull Activity context) {
        boolean has = true;
        for (String permission : MAIN_PERMISSIONS) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
                return false;
            }
        }
        return has;
    }

    /**
     * 检测应用是否需要的权限，需要则申请
     */
    public static void requestPermissionMain(@NonNull Activity context) {
        if (!hasPermissionMain(context)) {
            // Request code 19 identifies this batch in the Activity's result callback; the whole
            // array is requested even if only some permissions are missing.
            requestPermission(context, MAIN_PERMISSIONS, 19);
        }
    }


    public static boolean checkCameraScanPermission(Context context) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // context must be an Activity or the cast throws; the result arrives under request
            // code 1.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }


    public static boolean checkContactsPermission(Context context, Fragment fragment) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Requesting through the Fragment routes the result to the fragment's own callback,
            // under code 2.
            fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
            return false;
        }
        // Reached only when the permission is already granted, so this second check returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }

    public static void requestExternalStoragePermission(Context context) {
        // Requests both storage permissions under code 4 without checking them first; context must
        // be an Activity.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
    }

    public static boolean checkPhoneCallPermission(Context context, Fragment fragment) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The result is delivered to the fragment's callback under code 16.
            fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 16);
            return false;
        }
        return true;
    }
}
