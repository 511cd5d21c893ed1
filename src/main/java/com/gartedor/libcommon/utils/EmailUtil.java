/*
 * Opens the user's chooser of email apps with a prepared feedback subject and body, and checks
 * whether a string is an email address using a pattern kept in string resources.
 */
package com.gartedor.libcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gartedor.libcommon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Email相关操作
 *
 */

public class EmailUtil {

    /**
     * 调用系统的发送功能，发邮件
     *
     * @param context
     * @param email   自己的邮箱
     */

    public static void sendSysEmail(Context context, String email) {
        Uri uri = Uri.parse("mailto:" + email);
        // The same address is both the mailto recipient and the only CC entry.
        String[] cc = {email};
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.putExtra(Intent.EXTRA_SUBJECT, "您的建议");
        intent.putExtra(Intent.EXTRA_TEXT, "我们很希望能得到您的建议！！！");
        context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    public static boolean isEmailAddress( String email) {
        Pattern p;
        // The pattern is compiled from the resource on every call, and matches() requires the
        // whole string to fit; a null email throws.
        p = Pattern.compile(Utils.getContext().getString(R.string.pattern_email)); // 正则表达式
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
