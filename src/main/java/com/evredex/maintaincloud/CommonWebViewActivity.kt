/*
 * Shows a web page in a WebView under a toolbar title. Callers start it through launch, which puts
 * the title and URL into the intent extras that the lazy fields read back when initView runs.
 * Every navigation the page asks for is loaded into the same view, and pages whose certificate
 * check fails are cancelled rather than shown.
 */
package com.evredex.maintaincloud

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.gartedor.libcommon.base.BaseActivity

class CommonWebViewActivity : BaseActivity() {
    /**
     * Read from the intent on first use in initView, and null if the extra is missing.
     */
    private val titleText by lazy { intent.getStringExtra("title") }
    private val urlText by lazy { intent.getStringExtra("url") }
    override fun getLayoutId() = R.layout.activity_common_webview

    override fun initView() {
        super.initView()
        findViewById<WebView>(R.id.wv).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.wv).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.wv).settings.useWideViewPort = true
        findViewById<WebView>(R.id.wv).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.wv).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.wv).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.wv).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Loading the requested URL here and returning true keeps link navigation inside
                // this view instead of handing it to another app.
                view?.loadUrl(request?.url.toString())

                return true
            }
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                handler?.cancel()
            }
        }
        findViewById<View>(R.id.include_toolbar).findViewById<TextView>(R.id.tv_title).text = titleText
        findViewById<View>(R.id.include_toolbar).findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.wv).loadUrl(urlText)
    }

    companion object {
        /**
         * The extra keys must match the ones that titleText and urlText read.
         */
        fun launch(context: Context, title: String, url: String) {
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
