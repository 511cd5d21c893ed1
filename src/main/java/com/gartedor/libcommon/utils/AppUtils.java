package com.gartedor.libcommon.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 版本比较与安装包下载
 */
public class AppUtils {

    /**
     * 服务端版本是否比已安装的新
     */
    public static boolean isNewVersionName(Context context, String versionName) {
        return compareVersion(versionName, getVersionName(context)) > 0;
    }

    /**
     * 已安装版本低于最低要求版本时必须更新
     */
    public static boolean isMustUpdateVersion(Context context, String minVersionName) {
        return compareVersion(getVersionName(context), minVersionName) < 0;
    }

    /**
     * 用系统下载管理器下载安装包到 Download 目录，通知栏显示进度，完成后点击通知安装
     */
    public static void startDownLoadApk(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(Utils.staticUrl(url));
        String fileName = uri.getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(fileName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtils.showShortToast("开始下载新版本");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按点分段逐段比较数字，如 "3.1.10" > "3.1.9"；非数字字符（如前缀 v）忽略
     *
     * @return v1 大于、等于、小于 v2 时分别为正数、0、负数
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
