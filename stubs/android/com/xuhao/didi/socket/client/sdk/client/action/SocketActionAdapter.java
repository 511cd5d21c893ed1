/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/**
 * Hears what happens on a connection; every method does nothing until overridden. The manager calls
 * them on its own threads. {@code action} names the event.
 */
public abstract class SocketActionAdapter {

    public void onSocketIOThreadStart(String action) {
    }

    /** @param e why the thread stopped, null after a disconnect that was asked for */
    public void onSocketIOThreadShutdown(String action, Exception e) {
    }

    /** @param e why the connection dropped, null after a disconnect that was asked for */
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }

    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
    }
}
