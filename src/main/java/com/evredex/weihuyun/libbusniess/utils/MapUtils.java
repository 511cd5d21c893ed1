/*
 * Offers a choice of three navigation apps and launches the one the user picks. getInstance keeps
 * one shared instance tied to the last Context passed in. initMapDialog probes each app by package
 * name and labels the dialog entries to match. setDialogListener must come after initMapDialog,
 * because it only wires the dialog that call stored. The go*Map methods build each app's URI
 * scheme around the URI-encoded address and start it through the shared Context.
 */
package com.evredex.weihuyun.libbusniess.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evredex.weihuyun.libbusniess.dialog.BottomAnimMapDialog;

/**
 * 地图工具类
 */
public class MapUtils {

    /**
     * Static and shared by every instance; each constructor call overwrites it, and every probe
     * and launch reads it, so after clear() instance methods dereference null until getInstance
     * runs again.
     */
    private static Context mContext;
    private static MapUtils mMapUtil;
    /**
     * These three flags are sticky: the first successful probe sets them to true and nothing
     * resets them, so the matching isXxInstalled keeps returning true for this instance even if a
     * later probe fails.
     */
    private Boolean baiduHave = false;
    private Boolean gaodeHave = false;
    private Boolean tentcentHave = false;
    /**
     * Fetched lazily from the first Context handed to isAvilible and reused for every later probe.
     */
    private PackageManager packageManager;

    private BottomAnimMapDialog mDialog;

    private MapUtils(Context context) {
        mContext = context;
    }

    public static void clear() {
        mContext = null;
        mMapUtil = null;
    }

    /**
     * An entry gets the not-installed suffix when its probe fails; for example, with only the
     * Gaode app present the labels are 百度地图(未安装), 高德地图 and 腾讯地图(未安装). The dialog is kept in
     * mDialog so that setDialogListener can reach it.
     */
    public BottomAnimMapDialog initMapDialog() {
        String bd = getInstance(mContext).isBdInstalled() ? "百度地图" : "百度地图(未安装)";
        String gd = getInstance(mContext).isGdInstalled() ? "高德地图" : "高德地图(未安装)";
        String tx = getInstance(mContext).isTxInstalled() ? "腾讯地图" : "腾讯地图(未安装)";
        mDialog = new BottomAnimMapDialog(mContext,bd,gd,tx);
        return mDialog;
    }

    /**
     * Contexts are compared by reference. The same Context returns the cached instance. A
     * different one replaces both statics with a fresh instance, which discards earlier probe
     * flags and the stored dialog. After clear(), both statics are null and the first branch
     * builds a new instance.
     */
    public static MapUtils getInstance(Context context) {
        if (mMapUtil == null && mContext == null) {
            mMapUtil = new MapUtils(context);

        } else if (mContext != context) {
            mContext = context;
            mMapUtil = new MapUtils(context);

        }
        return mMapUtil;
    }

    /**
     * 是否安装了百度地图客户端
     */
    public Boolean isBdInstalled() {
        boolean isAvilible = isAvilible(mContext.getApplicationContext(), "com.baidu.BaiduMap");
        if (isAvilible) {
            baiduHave = true;
        }
        return baiduHave;
    }

    /**
     * 是否安装了高德地图客户端
     */
    public Boolean isGdInstalled() {
        boolean isAvilible = isAvilible(mContext.getApplicationContext(), "com.autonavi.minimap");
        if (isAvilible) {
            gaodeHave = true;
        }
        return gaodeHave;
    }

    /**
     * 是否安装了腾讯地图客户端
     */
    public Boolean isTxInstalled() {
        boolean isAvilible = isAvilible(mContext.getApplicationContext(), "com.tencent.map");
        if (isAvilible) {
            tentcentHave = true;
        }
        return tentcentHave;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        // 获取指定包名的包信息
        PackageInfo packageInfo = null;
        try {
            // With flags 0 this only asks whether the package exists. An unknown package throws
            // NameNotFoundException, which is swallowed, so packageInfo stays null and the method
            // returns false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    public void setDialogListener(BottomAnimMapDialog.BottonAnimDialogListener listener) {
        // Does nothing if initMapDialog has not yet run on this instance, so a listener passed
        // before then is dropped.
        if (mDialog != null)
            mDialog.setClickListener(listener);
    }

    /**
     * 在百度地图查看
     *
     * @param address 位置名称
     */
    public void goBdMap(String address) {
        // The address is URI-encoded before it goes into the query.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                .append("destination=").append(Uri.encode(address))
                .append("&src=").append("andr.example.weihuyun");
        try {
            Intent intent = new Intent();
            // No action is set; the intent is resolved from the baidumap URI data alone.
            intent.setData(Uri.parse(stringBuffer.toString()));
            mContext.startActivity(intent);

        } catch (Exception e) {
            // Any launch failure, such as no installed app handling the scheme, is caught and
            // printed instead of propagating.
            e.printStackTrace();
        }
    }

    /**
     * 在高德地图查看
     *
     * @param address 位置名称
     */
    public void goGaoDeMap(String address) {
        try {
            // The address is encoded before it is inserted; for example, "A B" becomes
            // dname=A%20B. dev and t are sent as fixed values.
            Uri uri = Uri.parse("amapuri://route/plan/" + "?dname=" + Uri.encode(address) + "&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航至腾讯地图
     * @param address 位置名称
     */
    public void goTxMap(String address) {
        // type is fixed to drive and from is left empty, so only the destination comes from the
        // caller.
        StringBuffer sf = new StringBuffer()
                .append("qqmap://map/routeplan/uri/v1/routeplan?")
                .append("type=").append("drive")
                .append("&from=").append("")
                .append("&to=").append(Uri.encode(address))
                .append("&referer=").append("weihuyun");

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sf.toString()));
            // Unlike the other two launchers, a failure here is swallowed without printing
            // anything.
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }


}
