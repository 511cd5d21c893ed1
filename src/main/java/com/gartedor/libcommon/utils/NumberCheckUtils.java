package com.gartedor.libcommon.utils;

import com.gartedor.libcommon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberCheckUtils {
    private NumberCheckUtils() {
        // Throwing also stops instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 验证手机号码.
     *
     * @param mobiles 待验证
     * @return {@code true}: match<br>{@code false}: not match
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p;
        // The pattern comes from a string resource on every call; a null argument throws in
        // matcher.
        p = Pattern.compile(Utils.getContext().getString(R.string.pattern_mobile_num)); // 正则表达式
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
