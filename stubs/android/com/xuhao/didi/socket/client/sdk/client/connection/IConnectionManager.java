/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

/**
 * One TCP connection to a server.
 */
public interface IConnectionManager {

    /** Options for the next connect. */
    void option(OkSocketOptions options);

    OkSocketOptions getOption();

    void registerReceiver(SocketActionAdapter receiver);

    void unRegisterReceiver(SocketActionAdapter receiver);

    /** Connects in the background; does nothing while connecting or connected. */
    void connect();

    /** Closes the connection; the receivers hear of it with a null exception. */
    void disconnect();

    /** Queues the data; it is written in order once connected. */
    void send(ISendable sendable);
}
