/*
 * Loads the native library named bridge and exposes one instance-level native call.
 */
package com.gartedor.libnative;

public class Natp2pConn {
    static {
        System.loadLibrary("bridge");
    }
    public native int startVnc(int type);
}
