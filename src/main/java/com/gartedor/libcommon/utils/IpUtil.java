/*
 * Formats a 32-bit IPv4 address held in a long as dotted decimal text, taking one octet per shift
 * and mask.
 */
package com.gartedor.libcommon.utils;

public class IpUtil {

    /**
     * long型IP转换为String型IP
     */
    public static String longToIP(long longIP){

        StringBuffer sb = new StringBuffer("");
        // 直接右移24位
        sb.append(longIP >>> 24);
        sb.append(".");
        // 将高8位置0，然后右移16位
        sb.append((longIP & 0x00FFFFFF) >>> 16);
        sb.append(".");
        // 将高16位置0，然后右移8位
        sb.append((longIP & 0x0000FFFF) >>> 8);
        sb.append(".");
        // 将高24位置0
        sb.append((longIP & 0x000000FF));
        return sb.toString();

    }
}
