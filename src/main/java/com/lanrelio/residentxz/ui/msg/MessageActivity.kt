/*
 * Shows the message screen. initData sets the title and makes this activity the back icon's click
 * listener, and onClick closes the screen when that icon is tapped.
 */
package com.lanrelio.residentxz.ui.msg

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity

import org.jetbrains.anko.find

class MessageActivity: BaseActivity(),View.OnClickListener {
    override fun layout(): Int= R.layout.msg_layout

    override fun initData() {
        find<TextView>(R.id.tx_title).text="我的消息"
        find<ImageView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.img_back->finish()
        }
    }

}
