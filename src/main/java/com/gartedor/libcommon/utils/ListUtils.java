package com.gartedor.libcommon.utils;

import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 逗号拼接，作为接口参数，例如 [1, 3] → "1,3"
     */
    public static String list2String(List<?> list) {
        return join(list, ",");
    }

    /**
     * 顿号拼接，用于日志文字，例如 [12, 34] → "12、34"
     */
    public static String list2String2(List<?> list) {
        return join(list, "、");
    }

    private static String join(List<?> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
