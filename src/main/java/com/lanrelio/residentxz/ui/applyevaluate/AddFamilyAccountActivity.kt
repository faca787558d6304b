/*
 * Screen for adding a family account: it shows activity_add_family_account, sets the title text
 * and listens for submit clicks.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity

class AddFamilyAccountActivity : BaseActivity(), View.OnClickListener {
    override fun initData() {
        // The activity is the listener, so submit-button clicks arrive in onClick.
        findViewById<AppCompatTextView>(R.id.submit_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_title).setText(R.string.str_add_family_account)
    }

    override fun onClick(v: View?) {
        v!!.id
    }

    private fun login() {

    }

    override fun layout(): Int {
        return R.layout.activity_add_family_account
    }
}
