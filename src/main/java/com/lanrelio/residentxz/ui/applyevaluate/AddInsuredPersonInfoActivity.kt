/*
 * Collects a relationship, name and ID-card number for a person to add as insured, checks them,
 * and posts them to the server, then leaves either to the home screen or back. initData wires the
 * click and text listeners and reads the launch extra into type, which later picks both the title
 * text and where goNext navigates. Picking a row in the relationship dialog sets the visible label
 * and the code in relationshipValue. Submit checks that code, the name and the ID card before
 * addInsured sends them.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResAddInsBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.impl.AddInsuredImpl
import com.lanrelio.residentxz.ui.applyevaluate.presenter.AddInsuredpresenter
import com.lanrelio.residentxz.ui.home.HomeActivity
import com.lanrelio.residentxz.utils.CardUtil

import kotlinx.android.synthetic.main.activity_add_insured_person_info.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddInsuredPersonInfoActivity : RxBaseActivity<AddInsuredpresenter>(), View.OnClickListener, AddInsuredImpl.View, TextWatcher {

    /**
     * Empty string unless the launch intent carried a non-empty "register" extra; only the exact
     * value "register" turns on the registration flow.
     */
    var type: String? = null
    var selectorRelationship: AlertDialog.Builder? = null
    var relationshipArray: Array<String>? = null
    /**
     * Server code for the chosen relationship, set only by the dialog's item listener through
     * getRelationValue; null until a row is picked and empty if the label has no mapping, and
     * submit refuses both.
     */
    var relationshipValue: String? = null
    var t_age: String? = null
    var t_sex: String? = null

    override fun layout(): Int {
        return R.layout.activity_add_insured_person_info
    }

    override fun afterTextChanged(s:Editable?) {

    }

    override fun  beforeTextChanged(s:CharSequence?, start:Int, count:Int, after:Int) {

    }

    /**
     * Whenever the ID text is not exactly 18 characters, both gender buttons are repainted in the
     * gray hint style; at length 18 nothing here changes them.
     */
    override fun onTextChanged(s:CharSequence?, start:Int, before:Int, count:Int) {
        if(s!!.length != 18){
            woman_btn!!.setTextColor(resources.getColor(R.color.hint_gray))
            woman_btn!!.setBackgroundResource(R.drawable.bg_gray_gradient)
            man_btn!!.setTextColor(resources.getColor(R.color.hint_gray))
            man_btn!!.setBackgroundResource(R.drawable.bg_gray_gradient)
        }
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): AddInsuredpresenter {
        return AddInsuredpresenter()
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun addInsuredInfo(data: ServerResponse?) {
        goNext()
    }

    /**
     * In the registration flow the home screen is opened on top without finishing this one;
     * otherwise this screen just closes. Back, skip and a successful add all route here.
     */
    private fun goNext() {
        if ("register" == type) {
            startActivity(Intent(this, HomeActivity::class.java))
        } else {
            finish();
        }
    }

    override fun initData() {
        // Turning a missing extra into an empty string keeps the later "register" == type checks
        // free of null.
        type = if (TextUtils.isEmpty(intent.getStringExtra("register"))) "" else intent.getStringExtra("register")

        submit_btn!!.setOnClickListener(this)
        img_back!!.setOnClickListener(this);

        if ("register" == type) {
            tx_title!!.setText(R.string.str_add_family_account)
            // Only the registration flow gets a right-hand skip label, and its click leads to
            // goNext.
            tx_title_right!!.setText("跳过")
        } else {
            tx_title!!.setText(R.string.str_add_insured_person_info)
        }

        relationship_rl!!.setOnClickListener(this)
        tx_title_right!!.setOnClickListener(this)
        id_card.addTextChangedListener(this);
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tx_title_right -> goNext()
            R.id.img_back -> goNext()
            R.id.relationship_rl ->{
                selectorRelationship = AlertDialog.Builder(this);
                // The array is read on each open so the index handed to the item listener matches
                // the same R.array.relationship rows shown by setItems.
                relationshipArray = resources.getStringArray(R.array.relationship);
                selectorRelationship!!.setTitle("与参保人关系");
                selectorRelationship!!.setItems(R.array.relationship) { di, i ->
                    relationship!!.setText(relationshipArray!![i])
                    relationshipValue = getRelationValue(relationshipArray!![i]);
                }
                selectorRelationship!!.create().show();
            }
            R.id.submit_btn -> {
                // Checks run in order and stop at the first failure, so only one message shows;
                // the ID must be non-empty and pass CardUtil.checkPeopleId.
                if (TextUtils.isEmpty(relationshipValue)) {
                    showError("请选择与被添加人的关系")
                } else if (TextUtils.isEmpty(name.text.toString())) {
                    showError("姓名不能为空")
                }  else if (TextUtils.isEmpty(id_card.text.toString()) ||!CardUtil.checkPeopleId(id_card.text.toString())) {
                    showError("身份证不能为空或不合法")
                } else {
                    addInsured()
                }
            }
        }
    }

    fun addInsured() {
        // The header map is built for request code R10 and sent as a JSON string next to the body;
        // the ID is trimmed and upper-cased so a lowercase letter such as x goes out as X.
        var map = RequestParams.getRequsetParams(this, "R10");
        var body = RequestParams.getRequsetBody(ReqCreateParams
                .addInsured(id_card.text.toString().trim().toUpperCase(), relationshipValue!!, name.text.toString().trim()));

        // The call runs on the IO scheduler and every callback below runs on the main thread, so
        // they may touch views directly.
        ApiManager.getInstance().mApi!!.addInsured(Gson().toJson(map), body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : NewApiCallback<ResAddInsBean>() {
                    override fun onSuccess(result: ResAddInsBean) {
                        showError(result.message);
                        goNext()
                    }

                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    override fun onFinish() {
                        hideWaitDialog()
                    }

                    override fun onDataErr(msg: String) {
                        // Only this exact message text gets the dial dialog. The number is cut
                        // from the first '0' up to the full-width comma, which in this text is the
                        // phone number itself; any other data error is shown as a toast.
                        if("参保人未登记！请电话联系0123-4567890，进行申请人信息预登记。".equals(msg)){
                            var phone = msg.substring(msg.indexOf("0"), msg.indexOf("，"))
                            showPhone(phone,msg)
                        }else{
                            showError(msg)
                        }
                    }

                    // Re-runs the whole request, so onStart shows the wait dialog again for the
                    // retry.
                    override fun onRefreshToken() {
                        addInsured()
                    }

                    // onStart shows the wait dialog and onFinish hides it, so the dialog is up for
                    // each request.
                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    override fun onExitLogin() {

                    }
                })

    }

    /**
     * 显示拨打电话
     */

    private fun showPhone(phone:String,showmsg:String) {
        // The dialog shows the full server message, while only the extracted number is passed on
        // to dialing.
        val builder = AlertDialog.Builder(mActivity!!)
        val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pn,null)
        val tv_phone = view.findViewById<TextView>(R.id.tv_phone)
        tv_phone.setText(showmsg)
        builder.setTitle("确定拨打电话?").setView(view)
        builder.setNegativeButton("取消") { di, _ -> di.dismiss() }
        //设置点击确定按钮时的监听器
        builder.setPositiveButton("确定") { _, _ -> callPhone(phone) }
                .show()
    }

    private fun callPhone(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        var intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    /**
     * Maps a label from R.array.relationship to its server code by exact string match. Codes rise
     * from 01 except that 其它 maps to 20, and an unknown label returns an empty string, which
     * submit treats as no selection. Example: 配偶 gives 04.
     */
    fun getRelationValue(relname:String):String{
        if("本人".equals(relname)){
            return "01"
        }else if("子女".equals(relname)){
            return "02"
        }else if("父母".equals(relname)){
            return "03"
        }else if("配偶".equals(relname)){
            return "04"
        }else if("兄弟姐妹".equals(relname)){
            return "05"
        }else if("朋友".equals(relname)){
            return "06"
        }else if("其它".equals(relname)){
            return "20"
        }else if("村舍工作人员".equals(relname)){
            return "07"
        }
        return "";
    }
}
