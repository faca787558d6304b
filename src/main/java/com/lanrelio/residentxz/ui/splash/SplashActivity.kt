/*
 * Shows the splash layout and asks for external storage write permission. When permission is
 * granted, it copies the database on a background thread and opens the home screen after a 300 ms
 * delay. When permission is denied, it only shows a toast and the activity stays open.
 */
package com.lanrelio.residentxz.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.db.DBManager
import com.lanrelio.residentxz.ui.home.HomeActivity
import com.lanrelio.residentxz.utils.SharedUtils
import io.reactivex.functions.Consumer

class SplashActivity : BaseActivity() {

    override fun layout(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
        val handler: Handler = Handler()
        rxPermissions
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer {
                if (it) {

                    // The copy runs on its own thread and is not awaited, so navigation can start
                    // before it finishes.
                    Thread(init).start()
                    handler.postDelayed({
                        goNextActivity()
                    }, 300)
                } else {
                    Toast.makeText(this, "请开启sd卡写权限", Toast.LENGTH_SHORT).show();
                }
            })
    }

    private fun goNextActivity() {
        // Both branches open HomeActivity, so the stored userId never changes the destination.
        if (TextUtils.isEmpty(SharedUtils.getString(activity, "userId", ""))) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        }
        // Finishing removes the splash screen from the back stack, so Back from home does not
        // return here.
        finish()

    }

    private val init = Runnable { DBManager.copyDataBase() };

}
