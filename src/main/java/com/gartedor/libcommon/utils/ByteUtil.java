/*
 * Formats byte counts as short size strings: one method truncates to whole gigabytes or megabytes,
 * the other picks the largest unit among GB, MB and KB that the value reaches and prints two
 * decimals.
 */
package com.gartedor.libcommon.utils;

import java.text.DecimalFormat;

public class ByteUtil {

    /**
     * bytes转换成相应M、G   例如：13M
     *
     * @param size 传入相应字节
     * @return 转换结果   例如：13M
     */
    public static String byte2GM(long size) {
        //1024 * 1024 * 1024
        int GB = 1073741824;
        //1024 * 1024
        int MB = 1048576;
        // Integer division truncates, so 1610612736 bytes gives 1 and "1G    ", and anything under
        // 1 GB falls to the MB branch, where 5242880 gives "5M    ".
        int size2G = (int) (size / GB);
        if (size2G == 0) {
            //小于1G
            int size2M = (int) (size / MB);
            return size2M + "M    ";
        } else {
            return size2G + "G    ";
        }
    }

    /**
     * bytes换算成GB/MB/KB/
     *
     * @param bytes 字节
     */
    public static String byte2GMFloat(long bytes) {
        StringBuffer result = new StringBuffer();
        int GB = 1024 * 1024 * 1024;
        int MB = 1024 * 1024;
        int KB = 1024;
        // The pattern always prints two decimals, so 1536 bytes becomes 1.50KB.
        DecimalFormat df = new DecimalFormat("###.00");
        if (bytes >= GB) {
            result.append(df.format(bytes / (double) GB));
            result.append("GB");
        } else if (bytes >= MB) {
            result.append(df.format(bytes / (double) MB));
            result.append("MB");
        } else if (bytes >= KB) result.append(df.format(bytes / (double) KB)).append("KB");
        else if (bytes < KB) {
            // Zero and negative counts both print "0B", while 1 to 1023 print as a whole count
            // followed by B.
            if (bytes <= 0) {
                result.append("0B");

            } else {
                result.append((int) bytes);
                result.append("B");
            }
        }
        return result.toString();
    }
}
