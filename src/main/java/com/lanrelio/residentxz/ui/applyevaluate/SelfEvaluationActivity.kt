/*
 * Shows a bundled HTML self-assessment form in a WebView and turns the page's answer into native
 * navigation. initData sets the title and back button, configures the WebView, registers a bridge
 * object named "Android", and then loads the asset page. The page's script calls toAndroid with
 * its result. The bridge then moves onto the UI thread and either shows the text as a toast or
 * opens SelfEvaluResultActivity with the result and closes this screen.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import kotlinx.android.synthetic.main.activity_self_evaluation.*

class SelfEvaluationActivity: BaseActivity() , View.OnClickListener{
    override fun layout(): Int {
        return R.layout.activity_self_evaluation
    }

    @SuppressLint("SetJavaScriptEnabled", "WrongConstant", "JavascriptInterface")
    override fun initData() {
        tx_title.text = "长期护理保险自评表"
        img_back.setOnClickListener(this)
        //启用JavaScript
        webview.settings.javaScriptEnabled = true
        //让webview获取焦点
        webview.requestFocus()
        //设定默认的显示编码格式。
        webview.settings.defaultTextEncodingName = "utf-8"
        //设置WebView滚动条的模式
        webview.setScrollBarStyle(-1)
        // 开启DOM storage API 功能
        webview.settings.domStorageEnabled = true
        //获取缓存路径
        val cacheDirPath = applicationContext.cacheDir.absolutePath
        //设置应用缓存路径
        webview.settings.setAppCachePath(cacheDirPath);
        //允许使用File协议
        webview.settings.allowFileAccess = true
        //开启缓存机制
        webview.settings.setAppCacheEnabled(true)

        // The bridge is registered before loadUrl because an interface added to a WebView only
        // becomes visible to pages loaded afterwards.
        webview.addJavascriptInterface(JavascriptInterface(), "Android");
        webview.loadUrl("file:///android_asset/index.html")
    }

    override fun onClick(v: View?) {
        // Only the back image has this activity as its click listener, so the back button is the
        // only case handled.
        when (v!!.id) {
            R.id.img_back->{
                finish()
            }
        }
    }

    inner class JavascriptInterface {
        @android.webkit.JavascriptInterface
        fun toAndroid(result: String) {
            // Bridge methods are called on a WebView background thread, so the Toast and the
            // activity launch are posted onto the UI thread.
            webview.post {
                // A result containing the incomplete-answers prompt text is treated as a
                // validation message rather than a score, and the form stays open.
                if (result.contains("请答完题目")){
                    //显示提示框 => 答完题
                    Toast.makeText(activity,result, Toast.LENGTH_LONG).show()
                }else{
                    startActivity(Intent(activity,SelfEvaluResultActivity::class.java).putExtra("result",result))
                    // Finishing here means the result screen replaces the form in the back stack.
                    finish()
                }
            }
        }
    }

}
