/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): the
 * manager OkSocket.open returns.
 */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A TCP client. connect() opens the socket on a thread of its own; once connected, a reader thread
 * cuts frames with the options' reader protocol and a writer thread writes the queued data in order.
 * The receivers are called on those threads. When the connection ends, both threads stop and the
 * receivers hear of it once: with the error that ended it, or null after disconnect(). The manager
 * can connect again afterwards; data sent while not connected waits for the next connection.
 */
public class ConnectionManager implements IConnectionManager {
    private static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    private static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    private static final String ACTION_DISCONNECTION = "action_disconnection";
    private static final String ACTION_READ_THREAD_START = "action_read_thread_start";
    private static final String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";
    private static final String ACTION_WRITE_THREAD_START = "action_write_thread_start";
    private static final String ACTION_WRITE_THREAD_SHUTDOWN = "action_write_thread_shutdown";
    private static final String ACTION_READ_COMPLETE = "action_read_complete";
    private static final String ACTION_WRITE_COMPLETE = "action_write_complete";

    private final ConnectionInfo info;
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final BlockingQueue<ISendable> sendQueue = new LinkedBlockingQueue<>();
    private Connection connection;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public void option(OkSocketOptions options) {
        this.options = options;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    @Override
    public synchronized void connect() {
        if (connection == null) {
            connection = new Connection(options);
            new Thread(connection::open, "OkSocket connect " + info).start();
        }
    }

    @Override
    public void disconnect() {
        Connection current;
        synchronized (this) {
            current = connection;
        }
        if (current != null) {
            current.close(null);
        }
    }

    @Override
    public void send(ISendable sendable) {
        sendQueue.add(sendable);
    }

    private synchronized void forget(Connection ended) {
        if (connection == ended) {
            connection = null;
        }
    }

    /** One socket session. */
    private final class Connection {
        private final OkSocketOptions sessionOptions;
        private final Socket socket = new Socket();
        private final AtomicBoolean closed = new AtomicBoolean();
        private volatile Exception closeReason;
        private volatile Thread writer;

        Connection(OkSocketOptions sessionOptions) {
            this.sessionOptions = sessionOptions;
        }

        void open() {
            try {
                socket.connect(new InetSocketAddress(info.getIp(), info.getPort()), sessionOptions.getConnectTimeoutSecond() * 1000);
            } catch (IOException | RuntimeException e) {
                boolean asked = closed.getAndSet(true);
                closeSocket();
                forget(this);
                if (!asked) {
                    for (SocketActionAdapter receiver : receivers) {
                        receiver.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e);
                    }
                }
                return;
            }
            if (closed.get()) {
                closeSocket();
                return;
            }
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS);
            }
            writer = new Thread(this::write, "OkSocket write " + info);
            writer.start();
            new Thread(this::read, "OkSocket read " + info).start();
        }

        private void read() {
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketIOThreadStart(ACTION_READ_THREAD_START);
            }
            Exception error = null;
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                IReaderProtocol protocol = sessionOptions.getReaderProtocol();
                while (!closed.get()) {
                    byte[] header = new byte[protocol.getHeaderLength()];
                    in.readFully(header);
                    int bodyLength = protocol.getBodyLength(header, sessionOptions.getReadByteOrder());
                    if (closed.get()) {
                        break;
                    }
                    byte[] body = new byte[Math.max(0, bodyLength)];
                    in.readFully(body);
                    OriginalData data = new OriginalData(header, body);
                    for (SocketActionAdapter receiver : receivers) {
                        receiver.onSocketReadResponse(info, ACTION_READ_COMPLETE, data);
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            close(error);
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketIOThreadShutdown(ACTION_READ_THREAD_SHUTDOWN, closeReason);
            }
        }

        private void write() {
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketIOThreadStart(ACTION_WRITE_THREAD_START);
            }
            Exception error = null;
            try {
                OutputStream out = socket.getOutputStream();
                while (!closed.get()) {
                    ISendable sendable = sendQueue.take();
                    byte[] bytes = sendable.parse();
                    if (bytes != null) {
                        out.write(bytes);
                        out.flush();
                    }
                    for (SocketActionAdapter receiver : receivers) {
                        if (sendable instanceof IPulseSendable) {
                            receiver.onPulseSend(info, (IPulseSendable) sendable);
                        } else {
                            receiver.onSocketWriteResponse(info, ACTION_WRITE_COMPLETE, sendable);
                        }
                    }
                }
            } catch (InterruptedException e) {
                // close() stops the writer while it waits for data.
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            close(error);
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketIOThreadShutdown(ACTION_WRITE_THREAD_SHUTDOWN, closeReason);
            }
        }

        /** Ends the session once; reason null means it was asked for. */
        void close(Exception reason) {
            if (!closed.compareAndSet(false, true)) {
                return;
            }
            closeReason = reason;
            closeSocket();
            if (writer != null && writer != Thread.currentThread()) {
                writer.interrupt();
            }
            forget(this);
            if (writer == null) {
                // Closed while still connecting: open() ends quietly.
                return;
            }
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketDisconnection(info, ACTION_DISCONNECTION, reason);
            }
        }

        private void closeSocket() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }
}
