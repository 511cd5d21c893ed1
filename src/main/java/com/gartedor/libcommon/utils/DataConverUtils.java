/*
 * Converts between int and 4-byte arrays, in big-endian order for intToBytes and byteArrayToInt
 * and in little-endian order for lBytesToInt.
 */
package com.gartedor.libcommon.utils;

/**
 * 类型转换工具类
 */
public class DataConverUtils {
    /**
     * 高字节开头，转换成int
     */
    public static int byteArrayToInt(byte[] b) {
        // Masking each byte with 0xFF stops sign extension, so {0, 0, 1, 0xFF} gives 511.
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    /**
     * 低字节开头，转换成int
     */
    public static int lBytesToInt(byte[] buf) {
        int value = 0;
        // Walks from buf[3] down to buf[1], adding each byte as unsigned and multiplying by 256,
        // then adds buf[0] last, so {1, 0, 0, 0} gives 1.
        for (int i = 0; i < 3; i++) {
            int rect = 0;
            if (buf[3 - i] >= 0) rect = buf[3 - i];
            else rect = 256 + buf[3 - i];
            value += rect;
            value *= 256;
        }
        if (buf[0] >= 0) value += buf[0];
        else value += 256 + buf[0];
        return value;
    }

    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) (value & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[0] = (byte) ((value >> 24) & 0xFF);
        return src;
    }
}
