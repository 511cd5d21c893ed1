/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.core.iocore.interfaces;

/**
 * A heartbeat frame.
 */
public interface IPulseSendable extends ISendable {
}
