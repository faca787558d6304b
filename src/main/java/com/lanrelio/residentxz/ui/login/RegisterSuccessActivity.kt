/*
 * Shows a confirmation screen whose texts and main-button target depend on the "success" extra.
 * The value "applay_success" switches every text to an application-submitted message and makes the
 * button open HomeActivity. Any other or missing value keeps the registration title and makes the
 * button open LoginActivity.
 */
package com.lanrelio.residentxz.ui.login

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.ui.home.HomeActivity

class RegisterSuccessActivity : BaseActivity(), View.OnClickListener  {
    /**
     * Null when the extra is absent; Kotlin's nullable equals() then returns false, so a missing
     * extra falls into the registration branch.
     */
    var success: String? = ""
    override fun layout(): Int {
        return R.layout.activity_register_success
    }

    override fun initData() {
        success = intent.getStringExtra("success")
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.return_login_btn).setOnClickListener(this)
        if(success.equals("applay_success")){
            findViewById<TextView>(R.id.tx_title).text = "提交成功"
            findViewById<AppCompatTextView>(R.id.success_txt).text = "提交成功"
            findViewById<AppCompatTextView>(R.id.success_info).text = "请等待工作人员与您联系，确认信息,并及时关注您的照护申请评估情况！"
            findViewById<AppCompatTextView>(R.id.return_login_btn).text = "返回首页"
        }else{
            findViewById<TextView>(R.id.tx_title).setText(R.string.str_register_success)
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back ->finish()
            R.id.return_login_btn ->{
                // Repeats the check from initData so the button's label and its destination always
                // agree.
                if(success.equals("applay_success")){
                    startActivity(Intent(this, HomeActivity::class.java))
                }else{
                    startActivity(Intent(this, LoginActivity::class.java))
                }

            }

        }

    }



}
