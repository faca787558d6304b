/*
 * Shows a long-term care self-assessment score passed in the "result" extra and maps it to a
 * disability grade. The follow button opens an ApplyDialog whose button callback starts
 * ApplyEvaluateActivity. The back and punishment buttons both just close the screen.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.view.View

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.ui.applyevaluate.dialog.ApplyDialog

import kotlinx.android.synthetic.main.self_evalu_layout.*

class SelfEvaluResultActivity : BaseActivity(), View.OnClickListener, ApplyDialog.OnClickListener {
    private var evaDialog: ApplyDialog? = null
    override fun layout() = R.layout.self_evalu_layout

    var result: String? = null

    override fun initData() {
        rl_header.setBackgroundResource(R.color.colorPrimary)

        punishment.setOnClickListener(this)
        follow.setOnClickListener(this)
        img_back.setOnClickListener(this)
        tx_title.text = "长期护理保险自评表"
        tx_title.setTextColor(resources.getColor(R.color.white))

        result = intent.getStringExtra("result")
        value.text = result
        calculate(result!!)
    }

    // The score is parsed with toInt, which throws if the extra is not an integer. 40 or below is
    // 重度失能, 41–60 is 中度失能, 61–99 is 轻度失能, and 100 or above is 未失能; e.g. "55" shows 中度失能.
    private fun calculate(value : String){
        when(value.toInt()){
            in Int.MIN_VALUE..40 -> {
                grade.text = "重度失能"
            }
            in 41..60 -> {
                grade.text = "中度失能"
            }
            in 61..99 -> {
                grade.text = "轻度失能"
            }
            else -> {
                grade.text = "未失能"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.punishment -> {
                finish()
            }
            R.id.follow -> {
                evaDialog = ApplyDialog(this).apply { show(); setmOnClickListener(this@SelfEvaluResultActivity) }
            }
        }
    }

    // Starts ApplyEvaluateActivity without finishing this screen, so back returns here.
    override fun onBtnClick(isCheck: Boolean) {
        startActivity(Intent(this, ApplyEvaluateActivity::class.java))
    }
}
