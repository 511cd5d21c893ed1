package com.gartedor.libcommon.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebMessage;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartedor.libcommon.R;

import timber.log.Timber;

/**
 * 承载 H5 页面的基类：布局 activity_base_h5（WebView wv，加载进度 pb_loading）。
 * 页面可通过 window.local_obj.showSource(html) 回传内容，setMessage/setUri 后 postMessage 向页面发消息。
 */
public class BaseH5Activity extends BaseActivity {

    protected WebView webView;
    protected View _progress;

    private String message;
    private Uri uri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_h5;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.wv);
        _progress = findViewById(R.id.pb_loading);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new LocalObj(), "local_obj");
        webView.setWebViewClient(new AppWebViewClient());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * 把 setMessage 的内容发给 setUri 指定来源的页面
     */
    public void postMessage() {
        if (webView == null || uri == null || TextUtils.isEmpty(message)) {
            return;
        }
        webView.postWebMessage(new WebMessage(message), uri);
    }

    public void loadData(String url) {
        if (_progress != null) _progress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public class LocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            Timber.e("h5 source: " + html);
        }
    }

    public class AppWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (_progress != null) _progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (_progress != null) _progress.setVisibility(View.GONE);
        }

        /**
         * 不调用 handler.cancel()：由子类决定是否 proceed
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Timber.e("onReceivedSslError: " + error);
        }
    }
}
