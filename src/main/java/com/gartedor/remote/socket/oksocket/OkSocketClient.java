/*
 * Opens a TCP connection through the OkSocket library, splits incoming bytes into packets using a
 * 44-byte header that carries the body length, decodes each body as UTF-8 and passes it to the
 * registered OkSocketListener. One shared instance comes from getInstance, and the connection
 * manager sits in a static field, so sendByteMsg and onDestroy act on whichever connection
 * connectToSocket opened last. While parsing each header it also records a per-channel value,
 * which getWebSocketTL and getRtcSocket expose. A disconnect that carries an exception makes the
 * same manager reconnect.
 */
package com.gartedor.remote.socket.oksocket;

import com.gartedor.remote.entity.RemoteControlEntity;
import com.gartedor.remote.socket.business.remote.RtcChanelData;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import timber.log.Timber;

@Deprecated
public class OkSocketClient {
    /**
     * Created lazily by getInstance with no locking, so calls from several threads could each
     * create one.
     */
    public static OkSocketClient mSClient;
    /**
     * Replaced by every connectToSocket call; sendByteMsg and onDestroy always use the latest one.
     */
    public static IConnectionManager mManager;
    private OkSocketListener mListener;

    private String connectIp;
    private int connectPort;
    private RemoteControlEntity mConnEntity;

    private ConnectionInfo mInfo;
    private SocketActionAdapter mSAdapter = new SocketActionAdapter() {
        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
        }

        // A non-null exception means the link dropped abnormally, so the same manager reconnects;
        // a null exception is a normal disconnect and is only logged.
        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);
            if (e != null) {
                mManager.connect();
            } else {
                Timber.e("正常断开");
            }
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);
            Timber.e("连接成功");
            // mListener must already be set through setmListener, both here and in
            // onSocketReadResponse.
            mListener.onSocketConnectionSuccess();
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(info, action, data);
            // The library passes only the body bytes here, cut to the length that getBodyLength
            // returned; the header is not included.
            String str = new String(data.getBodyBytes(), Charset.forName("UTF-8"));
            Timber.e("接收到结果：" + str);
            mListener.onSocketReadResponse(str);
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info, action, data);
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
        }
    };

    /**
     * Filled from the entity's server info in connectToSocket; both stay 0 when there is no server
     * info.
     */
    private int portChanel = 0;
    private int portSdp = 0;

    /**
     * getBodyLen stores the last header value for the channel equal to portChanel in webSocketTL;
     * every other channel's value goes to rtcSocket.
     */
    private Integer webSocketTL = 0;
    private Integer rtcSocket = 0;

    public OkSocketClient() {
    }

    public static OkSocketClient getInstance() {
        if (mSClient == null) {
            mSClient = new OkSocketClient();
        }
        return mSClient;
    }

    /**
     * ip, port and entity are kept so that getBodyLen can reopen the same target; a non-numeric
     * port string makes parseInt throw NumberFormatException.
     */
    public void connectToSocket(final String ip, final int port, RemoteControlEntity connEntity) {
        this.connectIp = ip;
        this.connectPort = port;
        this.mConnEntity = connEntity;

        if (connEntity.getServerInfo() != null) {
            portChanel = Integer.parseInt(connEntity.getServerInfo().getServerPort());
            portSdp = Integer.parseInt(connEntity.getServerInfo().getP2pserverPort());
        }

        mInfo = new ConnectionInfo(ip, port);

        // The manager has to exist before getSocketOptions runs, because the options are built
        // from mManager.getOption().
        mManager = OkSocket.open(mInfo);

        OkSocketOptions socketOptions = getSocketOptions();
        mManager.option(socketOptions);

        // The adapter is registered before connect() so that the success callback cannot be
        // missed.
        mManager.registerReceiver(mSAdapter);

        if (mManager != null)
            mManager.connect();
    }

    /**
     * Messages sent before connectToSocket has run are logged and dropped.
     */
    public void sendByteMsg(RtcChanelData rtcChanelData) {
        if (mManager == null) {
            Timber.e("通道未初始化");
            return;
        }
        mManager.send(rtcChanelData);
    }

    public OkSocketOptions getSocketOptions() {
        // Starts from the manager's current options, so only the reader protocol changes.
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(mManager.getOption());
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                //这里根据自己的头文件占用长度来返回
                return 44;
            }

            // The library reads getHeaderLength() bytes first, then asks here how many body bytes
            // follow.
            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                ByteBuffer bb = ByteBuffer.wrap(header);
                return getBodyLen(bb);
            }
        });
        return builder.build();
    }

    /**
     * The header is read in ByteBuffer's default big-endian order: int magic, skipped int, int
     * body length, skipped long, skipped short, 16 skipped bytes, short channel, int value, which
     * totals 4+4+4+8+2+16+2+4 = 44 bytes.
     */
    public int getBodyLen(ByteBuffer bb) {
        int magicAscii = bb.getInt();
        // If the magic does not match, the connection is torn down and reopened to the stored
        // target, and 0 is returned as the body length.
        if (1061536418 != magicAscii) {
            Timber.e("魔幻字错误");
            onDestroy();
            connectToSocket(connectIp, connectPort, mConnEntity);
            return 0;
        }
        bb.getInt();
        int body_len = bb.getInt();
        Timber.e("包体长度：" + body_len);

        bb.getLong();
        bb.getShort();

        byte[] buf = new byte[16];
        bb.get(buf, 0, buf.length);
        short chanel = bb.getShort();
        int fd = bb.getInt();
        // Masking with 0xFFFF reads the short as unsigned, so ports above 32767 still match; for
        // example port 40000 is stored as -25536 and masks back to 40000.
        if ((chanel & 0xFFFF) == portChanel) {
            webSocketTL = fd;
        } else {
            rtcSocket = fd;
        }
        return body_len;
    }

    public Integer getWebSocketTL() {
        return webSocketTL;
    }

    public Integer getRtcSocket() {
        return rtcSocket;
    }

    public void setmListener(OkSocketListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The manager disconnects before the adapter is unregistered; if connectToSocket never ran,
     * nothing happens.
     */
    public void onDestroy() {
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(mSAdapter);
        }
    }

    public interface OkSocketListener {
        void onSocketConnectionSuccess();

        void onSocketReadResponse(String result);
    }
}
