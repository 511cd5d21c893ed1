/*
 * Sends machine commands over a gateway WebSocket and reports the results through messengers.
 * request records the command type and the waiting messenger. If the socket is already logged in,
 * it sends one command per messenger at once. Otherwise init connects, onOpen sends the login, and
 * the login ack in parseEntity sends the queued commands. Each later non-login frame counts as one
 * response, and the socket closes once every messenger has one. A delayed main-looper message 0
 * works as a five-second timeout, and success, failure and close paths all cancel or reset it. The
 * socket, login flag, waiting messenger and counter are shared between caller threads and OkHttp
 * callback threads.
 */
package com.evredex.whynative.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.remote.control.SwGateWay;
import com.evredex.whynative.socket.constants.MachineCmdType;
import com.evredex.whynative.socket.constants.MessageType;
import com.evredex.whynative.socket.constants.SocketConfig;
import com.evredex.whynative.socket.sendable.DelGameData;
import com.evredex.whynative.socket.sendable.InstallGameData;
import com.evredex.whynative.socket.sendable.LoginData;
import com.evredex.whynative.socket.sendable.RestartData;
import com.evredex.whynative.socket.sendable.ShutDownData;
import com.evredex.whynative.socket.sendable.SiteNameData;
import com.evredex.whynative.socket.sendable.WsResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import timber.log.Timber;

public class OkHttpWs {

    private static OkHttpWs okHttpWs;
    /**
     * Read from the gateway.url system property, with the built-in address as the fallback.
     */
    private static final String WEB_SOCKET_PATH = System.getProperty("gateway.url", "wss://ws-gateway.example:9913/ws");

    private OkHttpWs(){}

    public static OkHttpWs getInstance(){
        if (okHttpWs == null) {
            synchronized (OkHttpWs.class){
                okHttpWs = new OkHttpWs();
            }
        }
        return okHttpWs;
    }

    /**
     * Pings every five seconds, so a dead connection is detected and reported through onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .pingInterval(5, TimeUnit.SECONDS)
            .build();

    Request request = new Request.Builder()
            .url(WEB_SOCKET_PATH)
            .build();

    /**
     * Set only by the open and close callbacks, so init returns whatever state existed before its
     * own connection attempt finishes.
     */
    boolean initResult = false;
    private WebSocket socket = null;
    private int machineCmdType = 0;
    private boolean hasLogin = false;
    private MultiMessenger waitMessenger = null;
    private int responseCount = 0;

    /**
     * True from the start of a connect until onOpen, onClosing, onClosed or onFailure clears it.
     * This stops a second connect from starting.
     */
    private boolean isWaitInit = false;


    /**
     * 初始化Okhttp3
     */
    private synchronized boolean init(){
        // An open socket that is logged in needs no reconnect.
        if (socket != null && hasLogin) {
            return true;
        }
        // A connect is already pending, so this call returns without opening another socket.
        if (isWaitInit) {
            return false;
        }
        Timber.e("okhttp ws init start");
        isWaitInit = true;
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The socket must be stored before login(), because login sends through it.
                socket = webSocket;
                Timber.e("okhttp ws: on Open!");
                login();
                initResult = true;
                isWaitInit = false;
                responseCount = 0;
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                parseResponse(bytes);
                Timber.e("okhttp ws: on Message!");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // hasLogin is cleared with the socket, so the next request reconnects and waits for
                // the login ack. The waiting messenger is dropped without a callback, and its timeout
                // message still fires.
                synchronized (OkHttpWs.this) {
                    socket = null;
                    hasLogin = false;
                }
                initResult = false;
                isWaitInit = false;
                waitMessenger = null;
                responseCount = 0;
                Timber.e("okhttp ws: onClosing!");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                synchronized (OkHttpWs.this) {
                    socket = null;
                    hasLogin = false;
                }
                initResult = false;
                isWaitInit = false;
                waitMessenger = null;
                responseCount = 0;
                Timber.e("okhttp ws: onClosed!");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                synchronized (OkHttpWs.this) {
                    socket = null;
                    hasLogin = false;
                }
                // The messenger fails, and the pending timeout is removed so it does not fire a
                // second time for the same request.
                if (waitMessenger != null) {
                    waitMessenger.onFail();
                }
                handler.removeMessages(0);
                initResult = false;
                isWaitInit = false;
                waitMessenger = null;
                responseCount = 0;
                Timber.e("okhttp ws: onFailure!");
            }
        });
        client.dispatcher().executorService();
        // newWebSocket is asynchronous, so a fresh connection normally returns false here. Its
        // result arrives later through the listener.
        return initResult;
    }

    private void parseResponse(ByteString bytes) {
        Timber.e("===开始解析===");
        WsResponseEntity dataEntity = new WsResponseEntity();
        byte[] commonResponse = bytes.toByteArray();
        int len = commonResponse.length;
        Timber.e("响应长度--->" + len);
        // The frame must be at least GATE_MSG_HEADER_SIZE bytes long. Everything after the header
        // becomes the body; for example, a 100-byte frame gives a body of 100 minus the header
        // size.
        byte[] body = new byte[len-SocketConfig.GATE_MSG_HEADER_SIZE];
        byte[] msgType = new byte[4];
        System.arraycopy(commonResponse, SocketConfig.GATE_MSG_HEADER_SIZE, body, 0, body.length);
        // The message type comes from the four bytes at offsets 20 to 23 of the header.
        System.arraycopy(commonResponse, 20, msgType, 0, 4);
        dataEntity.setMsgType(msgType);
        dataEntity.setBody(body);
        Timber.e("响应类型--->"+ dataEntity.getMsgType());
        parseEntity(dataEntity);
    }

    private void parseEntity(WsResponseEntity entity){
                try {
                    Timber.e("okhttp ws parseEntity code = " + entity.getMsgType());
                    if (entity.getMsgType() == MessageType.kAuthLoginAppAck) {
                        //登录
                        SwGateWay.WSLoginAck loginAck = SwGateWay.WSLoginAck.parseFrom(entity.getBody());
                        Timber.e("登录响应---->"+ loginAck.toString());
                        // Any code other than 1 counts as a rejected login. The whole batch fails,
                        // the timeout is cancelled, and the socket closes.
                        if (loginAck.getCode() != 1) {
                            String msg = loginAck.getErrMsg();
                            if (waitMessenger != null) {
                                waitMessenger.onFail();
                            }
                            handler.removeMessages(0);
                            OkHttpWs.this.close();
                            return;
                        }
                        // Commands are sent only after the ack, because request queued them in
                        // waitMessenger while the socket was still connecting.
                        hasLogin = true;
                        if (waitMessenger != null) {
                            for (P2pMessenger messenger: waitMessenger.getList()) {
                                doDiffRequest(messenger);
                            }
                        }

                    } else {
                        // Every non-login frame counts as one response, whatever its type. With
                        // three messengers, the third frame brings the count to 3, which equals
                        // the list size, so the timeout is cancelled and the socket closes.
                        if (waitMessenger != null) {
                            waitMessenger.onSuccess(++responseCount);
                            if (responseCount >= waitMessenger.getList().size()) {
                                handler.removeMessages(0);
                                OkHttpWs.this.close();
                            }
                        }
                    }



                } catch (Exception e) {
                    Timber.e("请求失败===>" + e.getLocalizedMessage());
                    // A parse or send error fails the whole batch, the same way a rejected login
                    // does.
                    if (waitMessenger != null) {
                        waitMessenger.onFail();
                    }
                    handler.removeMessages(0);
                    OkHttpWs.this.close();
                }
    }

    private void doDiffRequest(P2pMessenger messenger) {
        Timber.e("okhttp ws doDiffRequest machineCmdType = " + machineCmdType);
        // The command comes from the machineCmdType field and not from the messenger, so every
        // messenger in one batch sends the same command. An unlisted type sends nothing, and the
        // request ends by timeout.
        switch (machineCmdType) {
            case MachineCmdType.EShutDown :
                //关机
                shutDownServer(messenger);
                break;
            case MachineCmdType.EReboot :
                //重启
                restartServer(messenger);
                break;
            case MachineCmdType.ESiteName:
                //修改场所名称
                changePlaceName(messenger);
                break;
            case MachineCmdType.EAddGame:
                //安装游戏
                installGame(messenger);
                break;
            case MachineCmdType.EDelGame:
                //删除游戏
                delGame(messenger);
                break;
        }
    }

    public interface HandlerListener {
        void handle();
    }
    /**
     * Runs on the main looper for message 0. It drops the waiting messenger, so a connection
     * still opening sends nothing, closes the socket, hides the loading dialog, optionally shows a
     * toast, and calls the listener at most once before clearing it, or else fails the messenger.
     */
    private static class TimeOutHandler extends Handler {
        public TimeOutHandler(Looper mainLooper) {
            super(mainLooper);
        }

        private HandlerListener listener;

        public HandlerListener getListener() {
            return listener;
        }

        public void setListener(HandlerListener listener) {
            this.listener = listener;
        }

        public boolean isShowToast() {
            return showToast;
        }

        public void setShowToast(boolean showToast) {
            this.showToast = showToast;
        }

        private boolean showToast;

        public void handleMessage(Message msg){
            OkHttpWs ws = OkHttpWs.getInstance();
            MultiMessenger waiting = ws.waitMessenger;
            ws.waitMessenger = null;
            ws.close();
            DialogUtils.getInstance().hideLoading();
            if (showToast) {
                ToastUtils.showShortToast("服务器响应超时，请重试");
            }
            if (listener != null) {
                listener.handle();
                listener = null;
            } else if (waiting != null) {
                waiting.onFail();
            }
        }
    }
    /**
     * Bound to the main looper, so timeout handling, dialogs and toasts run on the UI thread.
     */
    private final TimeOutHandler handler = new TimeOutHandler(Looper.getMainLooper());


    public void request(int machineCmdType, P2pMessenger messenger) {
        request(machineCmdType, messenger, true);
    }

    public void request(int machineCmdType, P2pMessenger messenger, boolean show) {
        List<P2pMessenger> list = new ArrayList<>();
        list.add(messenger);
        // Adapts a single messenger to the batch API. Any response count maps to onSuccess(), and
        // a failure maps to onFailed with an empty message.
        request(machineCmdType, new MultiMessenger(list) {
            @Override
            public void onSuccess(int responseCount) {
                getList().get(0).onSuccess();
            }

            @Override
            public void onFail() {
                getList().get(0).onFailed("");
            }
        }, null, show);
    }

    public void request(int machineCmdType, MultiMessenger multiMessenger) {
        request(machineCmdType, multiMessenger, null);
    }

    public void request(int machineCmdType, MultiMessenger multiMessenger, HandlerListener listener) {
        request(machineCmdType, multiMessenger, listener, true);
    }

    public synchronized void request(int machineCmdType, MultiMessenger multiMessenger, HandlerListener listener, boolean isShowToast) {
        // Each call replaces the previous command, messenger and counter, so only one batch is
        // tracked at a time.
        this.machineCmdType = machineCmdType;
        this.waitMessenger = multiMessenger;
        this.responseCount = 0;
        if (socket != null && hasLogin) {
            for (P2pMessenger messenger: multiMessenger.getList()) {
                doDiffRequest(messenger);
            }
        } else {
            // When not logged in, the commands are not sent here. The login ack sends them later
            // from waitMessenger.
            init();
        }
        handler.setShowToast(isShowToast);
        // Posts message 0 with a 5000 ms delay. If it is not removed first, TimeOutHandler handles
        // the timeout.
        handler.sendEmptyMessageDelayed(0, 5000);
        handler.setListener(listener);
    }

    /**
     * 登录请求
     */
    private void login(){
        LoginData loginRequest = new LoginData();
        byte[] bytes = loginRequest.parse();
        // Requires socket to be set. It is called only from onOpen after the assignment.
        socket.send(ByteString.of(bytes));
    }

    /**
     * 安装游戏
     * @param messenger 方法参数封装
     */
    private void installGame(P2pMessenger messenger) {
        Timber.e("安装游戏");
        // Uses gameIds and sourceType, which only the list constructor of P2pMessenger fills.
        InstallGameData installData = new InstallGameData(messenger.placeId, messenger.gameIds, messenger.sourceType);
        byte[] bytes = installData.parse();
        socket.send(ByteString.of(bytes));
    }

    /**
     * 删除游戏
     *
     * @param messenger 方法参数封装
     */
    private void delGame(P2pMessenger messenger) {
        Timber.e("删除游戏");
        DelGameData delGameData = new DelGameData(messenger.placeId, messenger.gameId, messenger.delOption, messenger.sourceType);
        byte[] bytes = delGameData.parse();
        socket.send(ByteString.of(bytes));
    }

    /**
     * 重启服务器
     *
     * @param messenger 方法参数封装
     */
    private void restartServer(P2pMessenger messenger) {
        RestartData restartData = new RestartData(messenger.placeId, messenger.guid);
        byte[] bytes = restartData.parse();
        socket.send(ByteString.of(bytes));
    }

    /**
     * 关闭服务器
     *
     * @param messenger 方法参数封装
     */
    private void  shutDownServer(P2pMessenger messenger) {
        ShutDownData shutDownData = new ShutDownData(messenger.placeId, messenger.guid);
        byte[] bytes = shutDownData.parse();
        socket.send(ByteString.of(bytes));
    }

    /**
     * 修改场所名称
     *
     * @param messenger 方法参数封装
     */
    private void changePlaceName(P2pMessenger messenger) {
        Timber.e("kkkk---->修改场所名称：" + messenger.toString());
        // Uses newName and placeId, which the (String, int) constructor of P2pMessenger fills.
        SiteNameData dataEntity = new SiteNameData(messenger.newName, messenger.placeId);
        byte[] bytes = dataEntity.parse();
        socket.send(ByteString.of(bytes));
    }

    public void close() {
        if (socket != null) {
            // Closing is asynchronous. socket, hasLogin and the counters are reset later in
            // onClosing or onClosed, not here.
            socket.close(1010, "");
        }
    }
}
