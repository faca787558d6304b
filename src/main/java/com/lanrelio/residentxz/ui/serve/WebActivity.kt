/*
 * Shows a web page inside the activity. It reads a url, a title and a ResDetail from the launching
 * Intent, puts the title in the header, configures the WebView and loads the url. The
 * WebViewClient shows a loading view while a page loads and holds back network images until the
 * page finishes. It sends mailto: and tel: links to system activities and loads every other link
 * in the same view. Tapping the back image closes the activity.
 */
package com.lanrelio.residentxz.ui.serve

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.been.res.ResDetail

import kotlinx.android.synthetic.main.web_layout.*

class WebActivity : BaseActivity(),View.OnClickListener {
    var url:String? = null
    var title:String?=null
    var result:ResDetail? = null
    override fun layout(): Int =R.layout.web_layout
    // Runs all setup in one pass. The extras are read before tx_title is filled, and the
    // WebViewClient is installed before the final loadUrl, so the first page already gets link
    // routing and the loading indicator.
    @SuppressLint("SetJavaScriptEnabled","WrongConstant","JavascriptInterface")
    override fun initData() {
        web_bar.max=100
        url = intent.getStringExtra("url")
        result = intent.getSerializableExtra("result") as ResDetail?
        title = intent.getStringExtra("title")
        tx_title.text = title
        img_back.setOnClickListener(this)
        webview.settings.javaScriptEnabled=true
        webview.requestFocus()
        webview.settings.defaultTextEncodingName="utf-8"
        webview.scrollBarStyle=-1
        // 开启 DOM storage API 功能
        webview.settings.domStorageEnabled = true
        val absolutePath = applicationContext.cacheDir.absolutePath
        // 设置 Application Caches 缓存目录
        webview.settings.setAppCachePath(absolutePath)
        webview.settings.setAllowFileAccess(true)
        // 开启 Application Caches 功能
        webview.settings.setAppCacheEnabled(true)
        webview.settings.loadsImagesAutomatically =true
        // Network images are blocked while the page loads. onPageFinished clears this flag, so
        // text renders first and pictures follow.
        webview.settings.blockNetworkImage=true
        // Pages are always fetched from the network rather than from the cache.
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview.webViewClient= object :WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loading.visibility=View.VISIBLE
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                loading.visibility=View.GONE
                webview.settings.blockNetworkImage=false
            }

            // Used below API 24. It returns true on every branch, so the WebView never navigates
            // by itself. Ordinary links are loaded explicitly with view.loadUrl, and mailto/tel
            // links leave the current page in place.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                //处理 页面a标签邮件跳转问题
                if (url.startsWith("mailto:")) {
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                } else if (url.startsWith("tel:")) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                } else {
                    view.loadUrl(url)
                }
                return true
            }

            // 在api>=24时使用该方法
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Applies the same routing as the String overload, using the request Uri. That Uri
                // is passed to the Intent directly instead of being parsed again.
                val uri = request.url
                if (uri.toString().startsWith("mailto:")) {
                    startActivity(Intent(Intent.ACTION_SENDTO, uri))
                } else if (uri.toString().startsWith("tel:")) {
                    startActivity(Intent(Intent.ACTION_DIAL, uri))
                } else {
                    view.loadUrl(uri.toString())
                }
                return true
            }
        }
        webview.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadData(){
        if(result != null){
            if(TextUtils.isEmpty(result!!.fullName)){
            }

        }
    }



    override fun onClick(v: View?) {
        // Only img_back registers this listener, so v is never null here, and any other id falls
        // through without effect.
        when (v!!.id) {
            R.id.img_back -> {
                finish()
            }
        }
    }
}
