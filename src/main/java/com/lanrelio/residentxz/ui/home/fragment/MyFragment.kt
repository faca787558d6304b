/*
 * Renders the "mine" tab of the home screen and routes its menu taps. Each onResume reloads the
 * cached user record and redraws the header. When logged in, it shows the stored name and an
 * avatar decoded from a string; when logged out, it shows the login and register links and a
 * circular default icon. initData wires the title bar and the listeners. Most rows share onClick,
 * which sends any tap to LoginActivity while the user is not logged in, so only the login,
 * register and about links work without an account.
 */
package com.lanrelio.residentxz.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseFragment
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.datalibrary.tool.FileTools
import com.lanrelio.residentxz.ui.about.AboutActivity
import com.lanrelio.residentxz.ui.applyevaluate.SelectInsuredActivity
import com.lanrelio.residentxz.ui.evaluation.MyEvaluationActivity
import com.lanrelio.residentxz.ui.login.LoginActivity
import com.lanrelio.residentxz.ui.login.RegisterActivity
import com.lanrelio.residentxz.ui.login.UpdatePwdActivity
import com.lanrelio.residentxz.ui.login.UserInfoActivity
import com.lanrelio.residentxz.ui.setting.SettingActivity
import com.lanrelio.residentxz.ui.suggestions.LeaveCommentsActivity
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.widget.CircleImageView

class MyFragment : BaseFragment(), View.OnClickListener {

    private var userInfo: ResLogin? = null
    /**
     * Glide options for the logged-out header icon: a center crop then a circular crop, with the
     * default user icon shown while loading and when loading fails.
     */
    val options = RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.default_user_icon)
            .error(R.mipmap.default_user_icon)
            .circleCrop()

    /**
     * The login check runs before the id switch, so when logged out, a tap on any row registered
     * here opens LoginActivity whatever the row; ids not listed in the when do nothing.
     */
    override fun onClick(v: View?) {
        if (!isLogin())
        {
                startActivity(Intent(mActivity,LoginActivity::class.java))
        }else{
            when (v!!.id) {
                // Opens SelectInsuredActivity with "status" set to 2.
                R.id.ele_card ->
                    startActivity(Intent(mActivity, SelectInsuredActivity::class.java).putExtra("status",2))
                R.id.lin_my_info -> //我的信息
                    startActivity(Intent(mActivity,UserInfoActivity::class.java))
                // This row only shows a short toast and opens no screen.
                R.id.lin_my_service ->
                    {
                        Toast.makeText(mActivity,"敬请期待",Toast.LENGTH_SHORT).show()
                    }
                R.id.lin_manage_patient -> //我的服务
                    startActivity(Intent(mActivity,MyEvaluationActivity::class.java))
                // Opens UpdatePwdActivity with the "Type" extra set to "update".
                R.id.lin_qr_pay ->startActivity(Intent(mActivity,UpdatePwdActivity::class.java).putExtra("Type","update"))
                R.id.lin_opinion -> //服务评价留言
                    startActivity(Intent(mActivity, LeaveCommentsActivity::class.java).putExtra("suggestion","2"))
                R.id.img_message -> //设置
                    startActivity(Intent(mActivity, SettingActivity::class.java))
            }
        }
    }

    /**
     * Redraws the header on every resume, so a login or logout done in another activity shows when
     * the user comes back to this tab.
     */
    override fun onResume() {
        super.onResume()
        initHead()
    }
    private fun initHead() {
        // The displayed name is read from SharedUtils under "name", not from this cached record;
        // the record is used only for the avatar.
        userInfo = GlobalCache.getInstance().getUserInfo()
        if (isLogin()) {
            requireView().findViewById<LinearLayout>(R.id.lin_not_login).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_loginname).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_loginname).text = SharedUtils.getString(mActivity, "name", "")
            // The cached avatar shows when there is one, else the default avatar.
            userInfo?.let {
                // Reached only when the cached record is non-null; otherwise the image view keeps
                // its previous picture, such as the icon Glide loaded while logged out.
                if (!TextUtils.isEmpty(it.avatar)) {
                    val bitmap = FileTools.stringtoBitmap(it.avatar)
                    requireView().findViewById<CircleImageView>(R.id.image_mine).setImageBitmap((bitmap))
                } else {
                    requireView().findViewById<CircleImageView>(R.id.image_mine).setImageResource(R.mipmap.default_user_icon)
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.lin_not_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_loginname).visibility = View.GONE
            // The local icon goes through the circular options so it matches the round avatar
            // view.
            Glide.with(mActivity)
					.load(R.mipmap.icon_mine)
					.apply(options)
					.into(requireView().findViewById<CircleImageView>(R.id.image_mine))
        }
    }

    override fun initData() {
        // The shared title bar is reused: the back arrow is hidden and img_message becomes the
        // settings button that onClick routes to SettingActivity.
        requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tx_title).text = "我的"
        requireView().findViewById<ImageView>(R.id.img_message).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.img_message).setImageResource(R.mipmap.icon_setting)
        // These two links and the about row use their own listeners, not onClick, so they skip the
        // login check.
        requireView().findViewById<TextView>(R.id.text_not_login).setOnClickListener {
            startActivity(Intent(mActivity, LoginActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.text_regist).setOnClickListener {
            startActivity(Intent(mActivity, RegisterActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.lin_my_info).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_qr_pay).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ele_card).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_manage_patient).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_my_service).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_opinion).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_message).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_my_about).setOnClickListener {
            //我的关于
            startActivity(Intent(mActivity, AboutActivity::class.java))
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_mine
    }
    /**
     * Declared as a member, not in a companion object, so it needs an existing MyFragment to call;
     * it returns a fresh instance with an empty argument Bundle.
     */
    fun newInstance(): MyFragment {
        val fragmentMy = MyFragment()
        val bundle = Bundle()
        fragmentMy.arguments = bundle
        return fragmentMy
    }
}
