/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/**
 * Entry point: a connection manager for a server.
 */
public final class OkSocket {

    private OkSocket() {
    }

    /** A new, not yet connected manager for the server, with the default options. */
    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
