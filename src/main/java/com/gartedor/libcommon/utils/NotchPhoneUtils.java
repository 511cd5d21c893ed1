/*
 * Sets window cutout, fullscreen and system-bar flags, and detects notch screens and status-bar
 * heights across device brands. Detection starts in getDeviceType, which maps Build.BRAND to a
 * code, then runs one vendor check. OPPO uses a system feature, vivo and Huawei use reflective
 * calls, Xiaomi uses a system property, and any other brand uses the API 28 DisplayCutout. Height
 * lookups reuse the same brand codes, then fall back to the system status_bar_height dimension and
 * a 25 dp floor. The reflective checks catch their own failures and report no notch or zero size
 * instead of throwing.
 */
package com.gartedor.libcommon.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.List;

import timber.log.Timber;

public class NotchPhoneUtils {
    /*
    让窗口内容延伸到刘海区域（短边）
     */
    public static void fullScreenP(Window window) {
        // A null window is ignored rather than throwing.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // SHORT_EDGES lets content lay out into a cutout on the short sides of the screen, such as
        // a top notch in portrait.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // Changes to the LayoutParams take effect only once they are passed back through
        // setAttributes.
        window.setAttributes((lp));
    }

    /**
     * 让Activity内容延伸到刘海屏区域
     */
    public static void translucentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        // There are three tiers by API level. Lollipop and later set transparent bar colours,
        // which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. KitKat uses translucent status and
        // navigation flags instead, because setStatusBarColor only exists from Lollipop. Older
        // versions only set one fixed visibility value on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSystemUI(window);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            // This repeats the FULLSCREEN set made by addFlags above; because mask and value are
            // equal, setFlags touches only that one bit.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUI(window);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(8);
        }
    }

    /**
     * LAYOUT_STABLE keeps the insets reported to views fixed as the bars show and hide, so the
     * layout does not jump when a swipe reveals them.
     */
    private static void setSystemUI(Window window) {
        /*
        该 Flag 表示该 Activity 的 layout 撑满全屏，但状态栏依然显示
        该 Flag 表示状态栏和下方的导航栏都隐藏，但点击屏幕或者从状态栏的边缘往下拉或者从导航栏往上拉，状态栏和导航栏又会被显示出来，会自动消失
        该 Flag 表示状态栏和下方的导航栏都隐藏，但点击屏幕或者从状态栏的边缘往下拉或者从导航栏往上拉，状态栏和导航栏又会被显示出来
         */
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 针对有虚拟导航的，是否带虚拟导航
     */
    public static void remoteHideBar(Window window, boolean hasVirtualNav) {
        if (window == null) {
            return;
        }
        // Every call logs at error level through Timber, and so does the chosen API branch below.
        Timber.e("remoteHideBar 是否有虚拟导航：" + hasVirtualNav);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Timber.e("api >= LOLLIPOP");
            // statusHideWhenFocus is passed as true, so the status bar is always hidden here;
            // hasVirtualNav alone decides whether HIDE_NAVIGATION is added.
            setRemoteSystemUi(window, true, hasVirtualNav);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Timber.e("api >= KITKAT");
            setRemoteSystemUi(window, true, hasVirtualNav);
            // This clears both translucent flags, sets fullscreen, then adds both back, so the
            // window ends with FULLSCREEN, TRANSLUCENT_STATUS and TRANSLUCENT_NAVIGATION all set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            Timber.e("lower api");
            // Below KitKat only the decor view's visibility changes, and hasVirtualNav has no
            // effect.
            window.getDecorView().setSystemUiVisibility(8);
        }
    }

    /**
     * Builds one visibility mask whose two branches differ only in SYSTEM_UI_FLAG_FULLSCREEN,
     * which is present when statusHideWhenFocus is true. For example, (true, false) hides the
     * status bar and keeps the navigation bar, while (true, true) also adds HIDE_NAVIGATION.
     */
    private static void setRemoteSystemUi(Window window, boolean statusHideWhenFocus, boolean navigationHide) {
        int statusVisibility = statusHideWhenFocus ? View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        if (navigationHide) {
            statusVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // 隐藏虚拟按键
        }
        window.getDecorView().setSystemUiVisibility(statusVisibility);
    }

    /**
     * Returns false below KitKat without looking at the brand. Otherwise the answer comes from the
     * brand dispatch, so an OPPO phone is judged only by its feature flag, even on API 28 and
     * later.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }

        return hsNotchOther(activity);

    }

    /**
     * Brand code -1, for any brand not listed, is the only case that consults the platform
     * DisplayCutout API.
     */
    private static boolean hsNotchOther(Activity activity) {
        int type = getDeviceType();
        switch (type) {
            case 1:
                return HasNotchOPPO(activity);
            case 2:
                return HasNotchVivo(activity);
            case 3:
                return HasNotchXiaoMi();
            case 4:
                return hasNotchAtHuawei(activity);
            case -1:
                return hasNotchOnP(activity);
            default:
                return false;
        }
    }

    /**
     * Matching is exact and case-sensitive on Build.BRAND, so a brand reported as lower-case
     * "huawei" or upper-case "VIVO" falls through to -1.
     */
    private static int getDeviceType() {
        //华为：HUAWEI
        //OPPO: OPPO
        //VIVO: vivo
        //小米: Xiaomi
        int type = -1;
        switch (getDeviceBrand()) {
            case "OPPO":
                type = 1;
                break;
            case "vivo":
                type = 2;
                break;
            case "Xiaomi":
                type = 3;
                break;
            case "HUAWEI":
                type = 4;
                break;
        }
        return type;
    }

    /**
     * 判断Oppo是否有刘海屏
     */
    public static boolean HasNotchOPPO(Context context) {
        // True only when the device declares this vendor feature name to the package manager.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断vivo是否有刘海屏
     */
    public static boolean HasNotchVivo(Context context) {
        boolean vivoNotch = false;
        try {
            // The vendor class is loaded by reflection so this runs on any device; elsewhere
            // loading fails and the catch blocks leave vivoNotch false.
            Class<?> clazz = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = clazz.getMethod("isFeatureSupport", int.class);
            // Calls isFeatureSupport with a fixed int argument; a null or non-boolean result fails
            // the cast, and the generic catch absorbs that failure.
            vivoNotch = (boolean) method.invoke(clazz, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally makes the method return vivoNotch in every case and discards
            // any throwable after the logging.
            return vivoNotch;
        }
    }

    /**
     * 判断小米手机是否有刘海屏
     */
    public static boolean HasNotchXiaoMi() {
        // True only when the property reads exactly 1; a missing property falls back to the
        // default 0 and gives false.
        return 1 == SystemProperties.getInt("ro.miui.notch", 0);
    }

    /**
     * 判断华为手机是否有刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            // Same reflective pattern as the vivo check; on devices without this class, the catch
            // leaves ret false.
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            // The finally return means any failure yields false instead of propagating.
            return ret;
        }
    }

    private static boolean hasNotchOnP(Activity activity) {
        // DisplayCutout exists only from API 28, so earlier versions report no notch here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return hasNotchP(activity);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static boolean hasNotchP(@NonNull Activity activity) {
        Timber.e("android p");
        if (activity.getWindow() == null) {
            Timber.e("context.getWindow() == null");
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the decor view is attached to a window, so calling
        // this too early, such as during onCreate, reports false.
        if (decorView.getRootWindowInsets() == null) {
            Timber.e("decorView.getRootWindowInsets() == null");
            return false;
        }
        DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
        if (displayCutout == null) {
            Timber.e("displayCutout == null");
            return false;
        }
        List<Rect> rects = displayCutout.getBoundingRects();

        // A notch is reported only when the cutout has at least one bounding rectangle.
        if (rects == null || rects.size() <= 0) {
            Timber.e("不是刘海屏");
            return false;
        }
        Timber.e("是刘海屏");
        return true;
    }

    /**
     * 作为状态栏
     * 部分厂商设置独立设置， 如小米
     */
    public static int getStatusHeight() {
        // Below KitKat, 0 is returned directly and the 25 dp floor below is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        Context context = Utils.getContext();
        int height;
        height = getStatusH(context);
        // A 0 from the vendor branch means no notch was found or the brand is unknown, so the
        // system status_bar_height dimension is used instead.
        if (height == 0) {
            height = ScreenUtil.getStatusBarHeight(context);
        }
        // The pixel value is compared with 25 dp converted to pixels, and anything below it is
        // replaced by that value.
        if (height < DensityUtil.dp2px(25f)) {
            height = DensityUtil.dp2px(25f);
        }
        return height;
    }

    /**
     * Returns a notch-based height in pixels, or 0. OPPO and vivo phones with a notch get a fixed
     * 80, Xiaomi uses the system status_bar_height, and Huawei uses the second element of its
     * notch size array. Every other case returns 0. Example: a Huawei phone whose notch size reads
     * {300, 80} returns 80.
     */
    private static int getStatusH(Context context) {
        int height;
        switch (getDeviceType()) {
            case 1:
                if (HasNotchOPPO(context)) {
                    height = (int) 80;
                } else {
                    height = 0;
                }
                break;
            case 2:
                if (HasNotchVivo(context)) {
                    height = (int) 80;
                } else {
                    height = 0;
                }
                break;
            case 3:
                if (HasNotchXiaoMi()) {
                    height = getStatusBarHeight(context);
                } else {
                    height = 0;
                }
                break;
            case 4:
                if (hasNotchAtHuawei(context)) {
                    // Index 1 holds the height; if the reflective lookup fails, the default {0, 0}
                    // makes this 0.
                    height = getNotchSizeAtHuawei(context)[1];
                } else {
                    height = 0;
                }
                break;
            default:
                height = 0;
                break;
        }
        return height;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource is absent, which leaves result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * 获取华为手机刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        // This default is kept when reflection fails, so any failure yields {0, 0}.
        int[] ret = new int[]{0, 0};
        try {
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 作为远端机的状态栏
     */
    public static int getStatusHeightOfRemote() {
        // Unlike getStatusHeight, no dimension fallback or 25 dp floor is applied, so a device
        // without a detected notch gets 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        Context context = Utils.getContext();
        return getStatusH(context);
    }

}
