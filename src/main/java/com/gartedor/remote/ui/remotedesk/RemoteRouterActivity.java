/*
 * Loads a router's web page in the inherited WebView through a local tunnel port and records the
 * outcome as trace logs. launch passes a RemoteNativeParam in the intent; initData reads it back,
 * builds a localhost URL, installs the WebView client and loads the page. The same param later
 * feeds the trace logs and onDestroy's call to stop the P2P connection, so initData must run
 * first.
 */
package com.gartedor.remote.ui.remotedesk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.gartedor.libcommon.base.BaseH5Activity;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.evredex.weihuyun.libbusniess.bean.TraceLog;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.P2pConnector;

/**
 * description: 通过本地端口在 WebView 中打开路由器页面
 */
public class RemoteRouterActivity extends BaseH5Activity {

    RemoteNativeParam remoteNativeParam;

    /**
     * initData reads the param back under the same "remoteParam" key.
     */
    public static void launch(Context context, RemoteNativeParam remoteNativeParam){
        Intent intent = new Intent(context, RemoteRouterActivity.class);
        intent.putExtra("remoteParam", remoteNativeParam);
        context.startActivity(intent);
    }
    @Override
    protected void initData() {
        super.initData();
        remoteNativeParam = (RemoteNativeParam) getIntent().getSerializableExtra("remoteParam");
        String routerPath = remoteNativeParam.getRouterPath();
        // A missing path leaves the URL ending at the port.
        if (TextUtils.isEmpty(routerPath)) routerPath = "";

        String routerUrl = remoteNativeParam.getRouterUrl();
        String url = "http://localhost:" + remoteNativeParam.getSocketPort() + routerPath;
        if(routerUrl.startsWith("https")){
            url = url.replaceFirst("http", "https");
        }
        // The router info message is set for every company id except "6".
        if (!"6".equals(remoteNativeParam.getRouterCompanyId())) {
            setMessage(remoteNativeParam.getRouterInfo());
        }
        setUri(Uri.parse(url));
        webView.setWebViewClient(new AppWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                uploadTraceLog(false, error.toString());
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(_progress != null) _progress.setVisibility(View.GONE);
                // Passes the first <p> element's HTML, rewrapped in <p> tags, to the page's
                // local_obj.showSource bridge.
                view.loadUrl("javascript:window.local_obj.showSource('<p>'+document.getElementsByTagName('p')[0].innerHTML+'</p>');");
                postMessage();
                uploadTraceLog(true, "");
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (isRouterTunnelUrl(error.getUrl())) {
                    // 路由器页面经本地隧道访问，证书无法校验
                    handler.proceed();
                }
            }
        });
        loadData(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the P2P connection identified by the id code, socket IP and local port when the
        // screen is destroyed.
        P2pConnector.getInstance().stopConnect(remoteNativeParam.getIdCode(), remoteNativeParam.getSocketIp(), remoteNativeParam.getLocalPort());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * True only for host localhost (any case) on the tunnel socket port; Uri.getPort gives -1 when
     * no port is written, so such a URL does not match a real port number.
     */
    private boolean isRouterTunnelUrl(String sslUrl) {
        if (TextUtils.isEmpty(sslUrl)) return false;
        Uri uri = Uri.parse(sslUrl);
        return "localhost".equalsIgnoreCase(uri.getHost())
                && String.valueOf(remoteNativeParam.getSocketPort()).equals(String.valueOf(uri.getPort()));
    }

    /**
     * Tags the entry with source GUID, id code and session, sets result 1 or 0 with a matching
     * text, and queues it through UploadLogUtil.
     */
    private void uploadTraceLog(boolean isSuccess, String errorMsg){
        TraceLog traceLog = new TraceLog();
        traceLog.setFromGuid(remoteNativeParam.getSourceGuid());
        traceLog.setGuid(remoteNativeParam.getIdCode());
        traceLog.setSessionId(remoteNativeParam.getSessionId());
        if(isSuccess){
            traceLog.setResult(1);
            traceLog.setContent("接收图像成功,路由器");
        }else{
            traceLog.setResult(0);
            traceLog.setContent("接收图像失败,"+errorMsg+",路由器");
        }
        UploadLogUtil.addTraceLog(traceLog);
    }
}
