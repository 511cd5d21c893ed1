/*
 * Starts a remote-control session. It reads the target guid, ip, local port and router details
 * from the launching Bundle, fills a RemoteNativeParam, and once an assistant code and storage
 * permission are in place it opens a P2P port through P2pConnector on a shared pool thread. For
 * router targets (isHttp == 1), startConnect runs twice: the first pass opens a port and asks
 * RemoteControlPresenter for a proxy port over HTTP, and onRouterProxyPortResponse runs it again
 * with that proxy port while reusing remotePort. When a positive remotePort is known, it launches
 * RemoteRouterActivity or RemoteDeskActivity on the UI thread and finishes. isCancel, set by the
 * cancel button or the back key, is checked between blocking steps so that a cancelled flow stops
 * without launching anything.
 */
package com.gartedor.remote.ui.remote;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.thread.CommonThreadFactory;
import com.gartedor.libcommon.utils.PermissionUtil;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.remote.R;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.gartedor.remote.ui.remotedesk.RemoteDeskActivity;
import com.gartedor.remote.ui.remotedesk.RemoteRouterActivity;
import com.evredex.weihuyun.libbusniess.bean.TraceLog;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.P2pConnector;
import com.evredex.whynative.socket.VncStartResult;

import timber.log.Timber;

public class RemoteControlActivity extends BaseActivity {
    private String guid;
    private String ip;
    private String remoteType;
    private int localPort;
    private TextView cancel;
    RemoteControlPresenter presenter;
    private String ANDROID_ID;
    private String mPlaceId;
    private String mHardwareId;
    RemoteNativeParam remoteParam = new RemoteNativeParam();

    private String helperCode;

    /**
     * Written on the UI thread and read by startConnect on pool and callback threads between its
     * blocking calls.
     */
    private boolean isCancel;

    private int isHttp;//是否为路由器访问标志位，1-是路由器，0-非路由器

    private String routerPath;

    private String routerCompanyId;
    /**
     * remotePort stays 0 until the first startConnect stores result.port; after that, a later pass
     * skips initConnect. proxyPort stays 0 until the router answers, and from then on it replaces
     * localPort as the target.
     */
    private int remotePort;
    private int proxyPort;

    public static void launch(Context context, Bundle bundle) {
        Intent i = new Intent(context, RemoteControlActivity.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void initSetPre() {
        super.initSetPre();
        overridePendingTransition(R.anim.scale_fade_in,R.anim.common_empty);
        P2pConnector.getInstance().uninitVnc();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_forward;
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new RemoteControlPresenter(this);
        cancel = findViewById(R.id.tv_cancel_remote);
        isCancel = false;
        cancel.setOnClickListener(v -> {
            // The flag is set before uploadTraceLog so that the trace is recorded as a cancel
            // (result 2), and before exitConnect so that stopConnect is called.
            isCancel = true;
            uploadTraceLog();
            exitConnect();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        guid = bundle.getString("guid");
        ip = bundle.getString("ip");
        // Missing int extras read as 0, so a Bundle without isHttp takes the non-router path.
        localPort = bundle.getInt("localPort");

        isHttp = bundle.getInt("isHttp");

        remoteType = bundle.getString("remoteType");

        routerPath = bundle.getString("routerPath");
        routerCompanyId = bundle.getString("routerCompanyId");
        mPlaceId = bundle.getString("placeId");
        mHardwareId = bundle.getString("hardwareId");
        helperCode = bundle.getString("helperCode");
        remoteParam.setRouterUrl(bundle.getString("routerUrl"));
        remoteParam.setRouterInfo(bundle.getString("routerInfo"));
        // The flags are fixed so that only the WebSocket transport is enabled for this screen.
        remoteParam.setCanWebrtc(false);
        remoteParam.setCanZhiLian(false);
        remoteParam.setCanWebSocket(true);
        remoteParam.setNormalScale(true);
        remoteParam.setRemoteType(remoteType);
        remoteParam.setSocketIp(ip);
        remoteParam.setIdCode(guid);
        remoteParam.setRouterPath(routerPath);
        remoteParam.setRouterCompanyId(routerCompanyId);
        ANDROID_ID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);

        // guid and ip are required, and the screen finishes before any connection work when either
        // is empty.
        if (TextUtils.isEmpty(guid)) {
            ToastUtils.showShortToast("guid不可为空！");
            finish();
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            ToastUtils.showShortToast("远程ip地址不可为空！");
            finish();
            return;
        }

        // Routers go straight to the permission check. Other targets fetch an assistant code
        // through the presenter when none was passed in, and the presenter calls checkPermission
        // once the fetch succeeds.
        if (isHttp == 1) {
            checkPermission();
        } else {
            if (TextUtils.isEmpty(helperCode)) {
                presenter.getRemoteAssistantCode(mPlaceId, mHardwareId);
            } else {
                PreferenceUtil.getInstance().put("assistant_code", helperCode);
                checkPermission();
            }
        }
    }

    /**
     * startConnect blocks on P2pConnector, so it runs on the pool thread. Without permission, the
     * flow continues in onRequestPermissionsResult after the user answers.
     */
    void checkPermission() {
        boolean hasPermissionOf = PermissionUtil.checkExternalStoragePermission(this);
        Timber.e("checkPermission hasPermission: " + hasPermissionOf);
        if (hasPermissionOf) {
            Timber.e("拥有存储权限");
            CommonThreadFactory.getSingletonThreadPool().execute(() -> startConnect(isHttp == 1));
        } else {
            PermissionUtil.requestExternalStoragePermission(this);
        }
    }

    private void exitConnect() {
        // stopConnect is called only for a user cancel; error paths just finish the screen.
        if (isCancel) {
            P2pConnector.getInstance().stopConnect(guid, ip, localPort);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonThreadFactory.getSingletonThreadPool().shutdown();
    }

    /**
     * Can run on a pool thread, or on the HTTP callback thread for the router's second pass.
     */
    private void startConnect(boolean router) {
        boolean res;
        remoteParam.setSourceGuid(ANDROID_ID);
        remoteParam.setRemoteStartTime(System.currentTimeMillis());

        // Only router first passes skip this, because the router's second pass also arrives with
        // router false; this way each flow uploads one "apply" trace.
        if (!router) {
            uploadTraceLog();
        }
        // The first pass initializes the connector with ANDROID_ID. A second router pass already
        // holds the remotePort opened by the first pass, so it reuses it.
        if (remotePort == 0) {
            res = P2pConnector.getInstance().initConnect(ANDROID_ID, ANDROID_ID.length(), "", 0);
        } else {
            Timber.e("natp2p ----> 可复用remotePort: " + remotePort);
            res = true;
        }
        if (!res) {
            toast("初始化失败！");
            exitConnect();
            return;
        }

        // Example: with localPort 8080 and no proxy yet the target is 8080; after the router
        // reports proxy port 9000, the second pass targets 9000.
        int port = proxyPort == 0 ? localPort : proxyPort;
        // Cancel is checked both before and after the blocking start. The cancel path has already
        // called exitConnect, so these returns end the flow silently.
        if (isCancel) {
            Timber.e("natp2p ---->  before start 取消中。。。 " + remotePort);
            return;
        }
        VncStartResult result = P2pConnector.getInstance().startConnect(guid, ip, port, isHttp);
        remotePort = result.port;
        Timber.e("natp2p ---->vnc start result:" + result.toString());
        if (isCancel) {
            Timber.e("natp2p ---->  after start 取消中。。。 " + remotePort);
            return;
        }

        boolean ishelp = !TextUtils.isEmpty(helperCode);
        // A remotePort of 0 or less means the start failed, so a failure log with the connector's
        // error code is uploaded.
        if (remotePort <= 0) {
            UploadLogUtil.addRemoteFailedLog(ishelp, result.error_code, "");
            toast("端口开启失败");
            exitConnect();
            return;
        }

        remoteParam.isHelp = ishelp;
        remoteParam.setSessionId(result.session_id + "");
        remoteParam.setP2pType(result.getP2p_type_str());
        // requestRouterProxyPort enqueues an HTTP call whose answer arrives on an OkHttp thread,
        // which then calls onRouterProxyPortResponse and the second startConnect from that thread.
        if (router) {
            CommonThreadFactory.getSingletonThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    presenter.requestRouterProxyPort(remoteParam, remotePort);

                }
            });
        } else {
            afterGetRemotePort();
        }
    }

    private void uploadTraceLog() {
        TraceLog traceLog = new TraceLog();
        traceLog.setFromGuid(ANDROID_ID);
        String isRouter = isHttp == 1 ? ",路由器" : "";
        traceLog.setGuid(guid);
        traceLog.setSessionId(remoteParam.getSessionId());
        // Result 1 marks a request and result 2 a cancel. The session id is whatever remoteParam
        // holds at this moment, which is set only after startConnect succeeds.
        if (!isCancel) {
            traceLog.setContent("申请远控" + isRouter);
            traceLog.setResult(1);
        } else {
            traceLog.setResult(2);
            traceLog.setContent("取消远控" + isRouter);
        }

        UploadLogUtil.addTraceLog(traceLog);
    }

    /**
     * startConnect runs off the UI thread, so toasts are posted to it.
     */
    void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(msg);
            }
        });
    }


    private void afterGetRemotePort() {
        // The state is checked again inside the posted block, because the screen can close between
        // posting and running; in that case the opened port is stopped instead of launching the
        // desk.
        if (isDestroyed() || isFinishing()) {
            Timber.e("---------------> remote control Activity is Desotryed!!");
            return;
        }
        runOnUiThread(() -> {
            if (remotePort <= 0) {
                ToastUtils.showShortToast("端口开启失败");
                exitConnect();
                return;
            }
            Timber.e("natp2p why start on port:" + remotePort);
            if (isDestroyed() || isFinishing()) {
                P2pConnector.getInstance().stopConnect(guid, ip, localPort);
                Timber.e("远控连接页面已关闭，关闭端口，不再开启远程桌面！");
                return;
            }
            goRemote();
        });
    }

    private void goRemote() {
        // finish() after launching removes this screen, so going back from the desk does not
        // return to it.
        remoteParam.setLocalPort(localPort);
        remoteParam.setSocketPort(remotePort);

        if (isHttp == 1) {
            Timber.e("go remote router");
            RemoteRouterActivity.launch(this, remoteParam);
        } else {
            Timber.e("go remote pc");
            RemoteDeskActivity.launch(this, remoteParam);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back counts as a cancel, so the connector is stopped and the screen closes.
        super.onBackPressed();
        isCancel = true;
        exitConnect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.e("onRequestPermissionsResult");
        switch (requestCode) {
            // Request code 4 is the storage request. An empty grantResults array is only logged
            // and leaves the screen open with no connection started.
            case 4:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Timber.e("natp2p 拥有存储权限 开始连接");
                        // startConnect waits for P2pConnector results, so it runs on the pool.
                        CommonThreadFactory.getSingletonThreadPool().execute(() -> startConnect(isHttp == 1 ? true : false));
                    } else {
                        Timber.e("未同意授权");
                        ToastUtils.showShortToast("您拒绝了存储权限 暂无法使用该功能");
                        finish();
                    }
                } else {
                    Timber.e("授权结果空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the OkHttp callback thread; -1 from the presenter, and any other non-positive port,
     * ends the flow.
     */
    void onRouterProxyPortResponse(int proxyPort) {
        if (proxyPort <= 0) {
            toast("代理端口获取失败");
            exitConnect();
            return;
        }
        this.proxyPort = proxyPort;
        startConnect(false);
    }
}
