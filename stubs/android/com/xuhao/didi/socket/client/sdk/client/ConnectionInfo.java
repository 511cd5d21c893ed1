/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.socket.client.sdk.client;

/**
 * The server's address.
 */
public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
