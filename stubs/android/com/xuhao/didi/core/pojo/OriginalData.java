/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.core.pojo;

/**
 * One frame read from the socket: its header and its body.
 */
public class OriginalData {
    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public OriginalData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
