/*
 * Shows the signed-in user's profile and lets the user replace their avatar. initData first fills
 * the fields from values kept in SharedUtils and decodes a stored Base64 avatar. userInfo and
 * files are callbacks from UserInfoPresenter through UserInfoImpl.View; they overwrite those
 * fields with server data, load images with Glide and write the avatar into GlobalCache. Tapping
 * the avatar row asks for camera permission and opens the Matisse picker under request code 11,
 * and onActivityResult passes the first chosen path to uploadHeadPic, which posts the image as
 * Base64 and shows it on success.
 */
package com.lanrelio.residentxz.ui.login

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResFile
import com.lanrelio.residentxz.been.res.ResUserInfo
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResHeadPicBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.FileTools
import com.lanrelio.residentxz.ui.login.impl.UserInfoImpl
import com.lanrelio.residentxz.ui.login.presenter.UserInfoPresenter
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.utils.Utils
import com.lanrelio.residentxz.view.MyGlideEngine
import com.lanrelio.residentxz.widget.CircleImageView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import okhttp3.RequestBody

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserInfoActivity : RxBaseActivity<UserInfoPresenter>(), UserInfoImpl.View, View.OnClickListener {

    /**
     * Holds the paths from the latest picker result. It is cleared and refilled on each result,
     * and only its first entry is used.
     */
    var picPath: MutableList<String> = ArrayList()

    /**
     * Shared Glide options for the round avatar. The default icon is shown while loading and on
     * error, and the image is center-cropped and then circle-cropped.
     */
    val options = RequestOptions().centerCrop()
            .placeholder(R.mipmap.default_user_icon)
            .error(R.mipmap.default_user_icon)
            .circleCrop()

    override fun layout(): Int {
        return R.layout.activity_user_info
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    /**
     * Loads the uploaded file from the base URL joined with File.separator, which is "/" on
     * Android. For example, a file "a/b.png" loads from "<base>/a/b.png".
     */
    override fun files(t: ResFile?) {
        // The !! throws if GlobalCache holds no user, so a cached user is a precondition here and
        // in userInfo.
        val userInfo = GlobalCache.getInstance().getUserInfo()!!
        userInfo.avatar = t!!.file
        GlobalCache.getInstance().saveUser(userInfo)
        Glide.with(mActivity)
                .load(Utils.getUrl() + File.separator + t.file)
                .apply(options)
                .into(findViewById<CircleImageView>(R.id.user_pic))
    }

    override fun setPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun userInfo(data: ResUserInfo) {
        findViewById<AppCompatTextView>(R.id.tv_name).setText(data.fullName)
        findViewById<AppCompatTextView>(R.id.tv_id_num).setText(data.idcard)
        findViewById<AppCompatTextView>(R.id.mobile).setText(data.phone)
        // The avatar is loaded only when non-empty, so an empty value keeps whatever image
        // initData already set.
        if (!TextUtils.isEmpty(data.avatar)) {
            val url = Utils.getUrl() + File.separator + data.avatar
            Glide.with(mActivity!!)
                    .load(url)
                    .apply(options)
                    .into(findViewById<CircleImageView>(R.id.user_pic))
        }
        findViewById<AppCompatTextView>(R.id.sex_value).setText(data.sex)
        findViewById<AppCompatTextView>(R.id.age_value).setText(data.age)
        // Reads indexes 0 and 1 of idcardPic, one for each ID card image view.
        Glide.with(mActivity).load(Utils.getUrl() + File.separator+data.idcardPic!![0]).into(findViewById<AppCompatImageView>(R.id.id_card_a))
        Glide.with(mActivity).load(Utils.getUrl() + File.separator+data.idcardPic!![1]).into(findViewById<AppCompatImageView>(R.id.id_card_b))
        // The avatar is copied into the cached user even when empty, which replaces any Base64
        // value that onSuccess stored earlier.
        val userInfo = GlobalCache.getInstance().getUserInfo()!!
        userInfo.avatar = data.avatar
        GlobalCache.getInstance().saveUser(userInfo)
    }

    override fun initData() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.u_pic).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_title).text = "个人信息"
        // Stays empty when the stored "sex" value is neither "1" nor "2", so the label is then
        // blank.
        var sex = ""
        if ("1" == SharedUtils.getString(mActivity, "sex", "")) {
            sex = "男"
        }
        if ("2" == SharedUtils.getString(mActivity, "sex", "")) {
            sex = "女"
        }
        findViewById<AppCompatTextView>(R.id.tv_name).setText(SharedUtils.getString(mActivity, "name", ""))
        findViewById<AppCompatTextView>(R.id.tv_id_num).setText(SharedUtils.getString(mActivity, "idNo", ""))
        findViewById<AppCompatTextView>(R.id.mobile).setText(SharedUtils.getString(mActivity, "phone", ""))
        findViewById<AppCompatTextView>(R.id.sex_value).setText(sex)
        val avatar = SharedUtils.getString(mActivity, "avatar", "")
        // The stored avatar is the Base64 text that uploadHeadPic's onSuccess writes, so it is
        // decoded into a bitmap locally rather than fetched.
        if (avatar != null && "" != avatar) {
            val bitmap = FileTools.stringtoBitmap(avatar)
            var circleImageView = findViewById<CircleImageView>(R.id.user_pic)
            circleImageView.setImageBitmap(bitmap)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back ->
                finish()
            R.id.u_pic -> {
                // The picker opens only after camera access is granted. A denial shows a toast
                // instead.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe {
                    if (it) {
                        // Images only, a single selection, and camera capture saved through the
                        // given file provider authority. The result returns under code 11, which
                        // onActivityResult checks.
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .capture(true)
                                .captureStrategy(
                                        CaptureStrategy(true, "com.lanrelio.residentxz.fileprovider"))
                                .maxSelectable(1)
                                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.margin_121))
                                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(MyGlideEngine())
                                .originalEnable(true)
                                .maxOriginalSize(1)
                                .forResult(11)
                    } else {
                        showError("请开启相机权限")
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both a RESULT_OK and code 11 are required, so a cancelled picker or another request is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 11) {
            picPath.clear()
            picPath.addAll(Matisse.obtainPathResult(data))
            if (picPath != null && picPath.size > 0) {
                // Only the first selected path is uploaded.
                uploadHeadPic(picPath[0])
            }
        }
    }

    /**
     * 上传头像
     */
    fun uploadHeadPic(headPic: String) {
        var imgName = ""
        var picBase64 = ""
        // An empty path leaves the name and Base64 empty, but the request is still sent.
        if ("" != headPic) {
            // the file name is the last non-empty path segment
            var pathSegments = headPic.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
            // For example, "/storage/x/img.jpg" splits into "", "storage", "x", "img.jpg" and
            // gives "img.jpg". For "a/b/", the trailing empty segment is dropped and "b" is used.
            imgName = pathSegments[pathSegments.size - 1]
            picBase64 = FileTools.getimage(headPic)
        }
        // The request parameters are serialized with Gson into the call's first argument, while
        // the image name and Base64 go in the body.
        val requsetParams = RequestParams.getRequsetParams(this, "R09")
        val body: RequestBody =
                RequestParams.getRequsetBody(ReqCreateParams.uploadHeadPic(imgName, picBase64))
        // The call runs on the io scheduler and delivers callbacks on the main thread, so
        // onSuccess can touch views directly.
        ApiManager.getInstance().getmApi()
                .uploadHeadPic(Gson().toJson(requsetParams), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResHeadPicBean>() {
                    override fun onStart() {
                        super.onStart()
                        // The wait dialog opens here and closes in onFinish.
                        showWaitDialog()
                    }

                    // The response object is not read. The cache and preferences store the
                    // uploaded Base64 string as the avatar, not a server path.
                    public override fun onSuccess(result: ResHeadPicBean) {
                        val user = GlobalCache.getInstance().getUserInfo()!!
                        user.avatar = picBase64
                        GlobalCache.getInstance().saveUser(user)
                        SharedUtils.putString(mActivity, "avatar", picBase64)
                        val bitmap = FileTools.stringtoBitmap(picBase64)
                        var circleImageView = findViewById<CircleImageView>(R.id.user_pic)
                        circleImageView.setImageBitmap(bitmap)
                    }

                    public override fun onDataErr(msg: String) {
                        showError(msg)
                    }

                    // Starts the whole upload again with the same path, which re-reads the file
                    // and rebuilds the request parameters.
                    public override fun onRefreshToken() {
                        uploadHeadPic(headPic)
                    }

                    // Leaving login is not handled here; this callback does nothing.
                    override fun onExitLogin() {}

                    public override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    public override fun onFinish() {
                        hideWaitDialog()
                    }
                })

    }
}
