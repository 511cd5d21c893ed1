package com.gartedor.remote.ws;

import com.gartedor.remote.ws.sendable.InputStringRequestData;
import com.gartedor.remote.ws.sendable.KeepAliveRequestData;
import com.gartedor.remote.ws.sendable.RemoteLoginData;
import com.gartedor.remote.ws.sendable.ScreenStreamResponseData;
import com.gartedor.remote.ws.sendable.SetControlOptionRequestData;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MessageSocketSender {
    private static MessageSocketSender mMsgSender;

    /**
     * Stays empty and 0 until setIpAndPort runs, so connecting before that targets a URI with no
     * host and port 0.
     */
    private String socketIp = "";
    private int socketPort = 0;

    private WebSocket nvWs;
    private byte[] xvidResponse;
    private SocketSenderListenr socketListener;

    public static MessageSocketSender getInstance() {
        if (mMsgSender == null) {
            mMsgSender = new MessageSocketSender();
        }
        return mMsgSender;
    }

    public void setIpAndPort(String ipStr, int port) {
        this.socketIp = ipStr;
        this.socketPort = port;
    }

    public void connectWebSocket() {
        connect(this.socketIp, this.socketPort);
    }

    private void connect(String ipStr, int port) {
        String address = "ws://" + ipStr + ":" + port;
        Timber.e("开始连接webSocket address：" + address);
        try {
            WebSocketFactory webSocketFactory = new WebSocketFactory();// 创建socket工厂
            // Uses an 8000 ms connect timeout. connectAsynchronously returns at once, so nvWs is
            // assigned before the handshake finishes and onConnected reports completion later.
            nvWs = webSocketFactory
                    .createSocket(address, 8000)//设置目标地址，超时时间
                    .setFrameQueueSize(5)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(listener)//添加回调监听
                    .addProtocol("websocket")
                    .connectAsynchronously();//异步连接

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //发送心跳
    public void sendKeepAlive() {
        sendByteMsg(new KeepAliveRequestData().parse());
    }

    private void sendByteMsg(byte[] byteMsg) {
        // Reads the field once so the null check and the send use the same reference even if
        // onStop clears the field between them.
        WebSocket nvWs = this.nvWs;
        if (nvWs == null) {
            Timber.e("_webSocket为空！");
            return;
        }
        nvWs.sendBinary(byteMsg);
    }

    public void setControlOptionRequest(String param) {
        // A non-numeric param throws NumberFormatException here, before anything is sent.
        int option = Integer.parseInt(param);

        sendByteMsg(new SetControlOptionRequestData(option).parse());
    }

    public void sendSocketLogin(String userName, String pass) {
        Timber.e("发送登录命令");
        sendByteMsg(new RemoteLoginData(userName, pass).parse());
    }

    public void sendStreamResponse(int recourdId) {
        sendByteMsg(new ScreenStreamResponseData(recourdId).parse());
    }

    public interface SocketSenderListenr {
        void onSocketMesage(byte[] data);

        void socketConnected();
    }

    /**
     * Callbacks run on the websocket library's threads; socketListener must be registered before
     * connecting because onConnected and onBinaryMessage call it without a null check.
     */
    private WebSocketAdapter listener = new WebSocketAdapter() {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Timber.e("onConnected");
            socketListener.socketConnected();
        }

        @Override
        public void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onFrame(websocket, frame);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Timber.e("onDisconnected,try reconnect.......");
            // Any disconnect, whether started by the server or the client, triggers a reconnect
            // while this listener is attached.
            WsIOTools.getInstance().reconnectWebSocket();

        }

        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            //交给监听者解析socket data
            socketListener.onSocketMesage(binary);
        }
    };

    public void sendInputString(String string) {
        sendByteMsg(new InputStringRequestData(string).parse());
    }

    /**
     * The bytes are sent unchanged, so the caller must supply the complete frame including its
     * command id.
     */
    public void sendCommandData(byte[] data) {
        sendByteMsg(data);
    }

    public void setmSocketListener(SocketSenderListenr senderListener) {
        this.socketListener = senderListener;
    }

    public void onStop() {
        if (xvidResponse != null) {
            xvidResponse = null;
        }
        if (nvWs != null) {
            // The listener is removed before disconnecting so this deliberate close does not reach
            // onDisconnected and start a reconnect.
            nvWs.removeListener(listener);
            nvWs.disconnect();
            nvWs = null;
        }
        // Clearing the singleton means the next getInstance returns a sender with an empty host,
        // port 0 and no listener.
        if (mMsgSender != null) {
            mMsgSender = null;
        }
    }
}
