/*
 * Static native calls into the library named ffmpeg, which is loaded once when the class is
 * initialized.
 */
package com.gartedor.libnative;

public class JniFfmpeg {
    static {
        // A missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("ffmpeg");
    }

    public static native int start();

    public static native int stop();

    public static native int initFFmpeg();

    public static native int getuLen();

    public static native int getvLen();

    public static native int getyLen();


    public static native byte[] output(byte[] input, int len);
}
