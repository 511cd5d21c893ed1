/*
 * Validates phone number input, with a toast explaining each rejection, and starts a direct call
 * to a number.
 */
package com.gartedor.libcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {
    /**
     * 判断手机号码是否符合规范
     */
    public static boolean illegalPhoneNumber(String phoneNumber) {
        // Returns true for an illegal number: empty input and a pattern mismatch each show their
        // own toast, and null input throws from equals.
        if (phoneNumber.equals("")) {
            ToastUtils.showShortToast("请输入手机号码");
            return true;
        } else if (!NumberCheckUtils.isMobileNO(phoneNumber)) {
            ToastUtils.showShortToast("手机号码格式错误");
            return true;
        }
        return false;
    }

    /**
     * CALL_PHONE:拨打电话权限
     */
    public static void call(Context context,String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        // ACTION_CALL dials without further user confirmation and throws SecurityException unless
        // CALL_PHONE is granted.
        context.startActivity(intent);
    }
}
