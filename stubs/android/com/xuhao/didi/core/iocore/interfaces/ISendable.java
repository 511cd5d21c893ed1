/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.core.iocore.interfaces;

/**
 * Something that can be written to the socket.
 */
public interface ISendable {

    /** The bytes to write. */
    byte[] parse();
}
