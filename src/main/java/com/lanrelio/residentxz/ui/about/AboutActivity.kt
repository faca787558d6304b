/*
 * Shows an about screen for the app. initData makes the back image call onClick, which finishes
 * the activity, and sets a fixed title. It then fills app_text by formatting the version string
 * resource with the result of versionName. layout returns the layout resource for this screen.
 */
package com.lanrelio.residentxz.ui.about

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity

class AboutActivity : BaseActivity(),View.OnClickListener{
    override fun onClick(v: View?) {
        // The !! throws if a null view arrives; only img_back is handled, and other ids are
        // ignored.
        when(v!!.getId()){
            R.id.img_back -> finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_title).setText("关于")
        val app_text = findViewById<AppCompatTextView>(R.id.app_text)
        app_text.text = String.format(resources.getString(R.string.version),versionName(this))

    }

    /**
     * Looks up this app's own package with flags 0. It returns null when the lookup throws
     * NameNotFoundException, after the stack trace is printed.
     */
    fun versionName(context: Context): String? {
        val manager = context.packageManager
        var name: String? = null
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    override fun layout(): Int {
        return R.layout.about_layout
    }
}
