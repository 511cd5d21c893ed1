/*
 * Stand-in for the OkSocket library (com.tonystark.android:socket, not served on Maven Central): only
 * the members this app calls.
 */
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

/**
 * A connection's settings: how frames are read, the byte order, the connect timeout.
 */
public class OkSocketOptions {
    private IReaderProtocol readerProtocol;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    private int connectTimeoutSecond = 3;

    private OkSocketOptions() {
    }

    /** Frames with a 4-byte body length header (in the read byte order); big-endian; 3 s to connect. */
    public static OkSocketOptions getDefault() {
        OkSocketOptions options = new OkSocketOptions();
        options.readerProtocol = new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                return java.nio.ByteBuffer.wrap(header).order(byteOrder).getInt();
            }
        };
        return options;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        /** Starts from a copy of the given options. */
        public Builder(OkSocketOptions from) {
            options.readerProtocol = from.readerProtocol;
            options.readByteOrder = from.readByteOrder;
            options.connectTimeoutSecond = from.connectTimeoutSecond;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions built = new OkSocketOptions();
            built.readerProtocol = options.readerProtocol;
            built.readByteOrder = options.readByteOrder;
            built.connectTimeoutSecond = options.connectTimeoutSecond;
            return built;
        }
    }
}
