/*
 * Runs the identity-verification step of registration. The user photographs the front and back of
 * an ID card, and the front image is read on the device for the ID number. Confirming uploads the
 * photos, registers and then logs in. Registration fields arrive in the "reg_data" extra and are
 * copied into datas, the object finally submitted. Presenter callbacks follow in order: upInfo
 * after the upload, registerInfo after registration, and initLoginInfo after login, which saves
 * the user and opens AddInsuredPersonInfoActivity.
 */
package com.lanrelio.residentxz.ui.login

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.googlecode.tesseract.android.TessBaseAPI
import com.wildma.idcardcamera.camera.CameraActivity
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.ui.applyevaluate.AddInsuredPersonInfoActivity
import com.lanrelio.residentxz.ui.login.impl.IdentityAuthImpl
import com.lanrelio.residentxz.ui.login.presenter.IdentityAuthPresenter
import com.lanrelio.residentxz.utils.AssestUtils
import com.lanrelio.residentxz.utils.SharedUtils

class IdentityAuthenticationActivity : RxBaseActivity<IdentityAuthPresenter>(), View.OnClickListener,IdentityAuthImpl.View {

    var datas: ReqRegister? = null
    //datas:用来最终注册包含内容
    var regData: ReqRegister? = null
    //用来接受上个界面的内容

    override fun initLoginInfo(t: ResLogin?) {
        // Stores the logged-in user's id, account, full name and ID number in shared preferences,
        // then opens the next screen with a "register" extra.
        SharedUtils.putString(mActivity, "userId", t!!.userId!!)
        SharedUtils.putString(mActivity, "account", t!!.account!!)
        SharedUtils.putString(mActivity, "name", t!!.fullname!!)
        SharedUtils.putString(mActivity, "idNo", t!!.idNo!!)
        startActivity(Intent(this@IdentityAuthenticationActivity, AddInsuredPersonInfoActivity::class.java).putExtra("register","register"))
    }

    //注册成功，调用login方法
    override fun registerInfo(data: Any?) {
        // Logs in with the account and password copied from reg_data in initData, so login uses
        // the credentials just registered.
        mPresenter.login(datas!!.account!!,datas!!.passwd!!)
    }

    //拿到上传后的照片地址。
    override fun upInfo(data: ResFiles?) {
        // The returned file addresses go into idcadUrls before registering; a null datas or an
        // empty file list falls through to the network error toast.
        if (datas != null) {
            if (data!!.files!!.isNotEmpty()) {
                datas!!.idcadUrls = data.files
                mPresenter.userRegister(datas!!)
                return
            }
        }
        showError("网络异常")
    }

    override fun initData() {
        //datas为最后用来提交的数据源
        datas = ReqRegister(GlobalCache.getInstance().reqBaseParams)
        //获取初始界面携带过来的用户信息，
        regData = intent.getSerializableExtra("reg_data") as ReqRegister?
        //获取上个界面传过来的信息
        if (regData != null) {
            datas!!.account = regData!!.account
            datas!!.workPhone = regData!!.account
            datas!!.fullname = regData!!.fullname
            datas!!.passwd = regData!!.passwd
            datas!!.idNo = regData!!.idNo  //注册时的身份证号码，提交时用来比对
        }

        findViewById<View>(R.id.idcard_a).setOnClickListener(this)
        findViewById<View>(R.id.idcard_b).setOnClickListener(this)
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        findViewById<View>(R.id.confirm_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_title).setText(R.string.str_identity_authentication)
        //初始化assets里面的内容

        AssestUtils(mActivity).init()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    protected override fun setPresenter(): IdentityAuthPresenter {
        return IdentityAuthPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.idcard_a -> {
                // 身份证正面
                isFrontSide=true
                // Clears the previously recognized number so a new front photo starts from an
                // empty field.
                findViewById<AppCompatEditText>(R.id.id_num).setText("")
                toCamera()
            }

            R.id.idcard_b -> {
                //反面
                isFrontSide=false
                toCamera()
            }

            // Submission goes ahead when the ID number field is empty or equals the registration
            // number; only non-null photo paths are uploaded, so with just the front photo taken
            // one path is sent.
            R.id.confirm_btn -> {
                //提交按钮，试用默认的身份证验证,如果本地id_num,和datas匹配，则正常提交。
                if (findViewById<AppCompatEditText>(R.id.id_num).text.toString().isNullOrEmpty()||findViewById<AppCompatEditText>(R.id.id_num).text.toString() == datas!!.idNo){
                    //提交认证数据
                    mPresenter.upLoad(files.filterNotNull().toTypedArray())
                }else{
                    Toast.makeText(mActivity, "身份证为空或者与注册时不匹配", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.img_back -> {
                //返回上个界面
                finish()
            }
        }
    }

    private fun toCamera() {
        // The camera opens only when the CAMERA permission is granted; a denial does nothing.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe({
            if (it) {
                if (isFrontSide){
                    CameraActivity.toCameraActivity(this@IdentityAuthenticationActivity, CameraActivity.TYPE_IDCARD_FRONT)
                }else{
                    CameraActivity.toCameraActivity(this@IdentityAuthenticationActivity, CameraActivity.TYPE_IDCARD_BACK)
                }
            }
        })
    }

    //当前拍摄的是否为身份证正面
    var isFrontSide: Boolean = true

    // 添加两张照片，用来提交，因为是固定的所以直接写死
    private var files = arrayOfNulls<String>(2)
    /**
     * isFrontSide, set before the camera opened, picks the slot: index 0 for the front, 1 for the
     * back, and a retake overwrites its slot. Other results or empty paths are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE) {
            val imagePath = CameraActivity.getImagePath(data)
            if (!TextUtils.isEmpty(imagePath)) {

                if (isFrontSide){
                    files[0] = imagePath
                    Glide.with(this).load(imagePath).into(findViewById<AppCompatImageView>(R.id.idcard_a))
                    recognizeIdNumber(imagePath)//如果是正面照片，则随后便进行身份证识别
                }else{
                    files[1] = imagePath
                    Glide.with(this).load(imagePath).into(findViewById<AppCompatImageView>(R.id.idcard_b))
                }
            }
        }
    }

    /**
     * Tesseract is initialised with the external storage root as its data path and the "eng"
     * language.
     */
    internal val TESSBASE_PATH: String = Environment.getExternalStorageDirectory().toString() + "/";
    internal val DEFAULT_LANGUAGE = "eng"

    //正面照片进行本地识别身份证号码
    private fun recognizeIdNumber(url : String){
        //OCR身份证识别
        val bitmap = BitmapFactory.decodeFile(url)

        // The crop starts at 34% of the width and 80% of the height, 60% wide and 12% high; a
        // 1000x600 photo gives x=340, y=480, width 600, height 72, ending inside the image.
        val tess = TessBaseAPI()
        //截取身份证号码部分
        val idNumberBitmap = Bitmap.createBitmap(
            bitmap,
            (bitmap.width * 0.34).toInt(),
            (bitmap.height * 0.80).toInt(),
            (bitmap.width * 0.6 + 0.5f).toInt(),
            (bitmap.height * 0.12 + 0.5f).toInt()
        )
        tess.init(TESSBASE_PATH, DEFAULT_LANGUAGE)
        // Single-line mode matches the one-line crop; the whitelist keeps results to digits and X
        // or x and is set before utF8Text is read.
        tess.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE)
        tess.setImage(idNumberBitmap);
        tess.setVariable(TessBaseAPI.VAR_CHAR_WHITELIST, "0123456789Xx");
        val result = tess.utF8Text
        // This text replaces the field's content, which the confirm button later compares with
        // datas.idNo.
        findViewById<AppCompatEditText>(R.id.id_num).setText(result)
        // A new TessBaseAPI is made for each photo, so it is cleared and ended here.
        tess.clear()
        tess.end()
    }

    override fun layout(): Int {
        return R.layout.activity_identity_authentication
    }

}
