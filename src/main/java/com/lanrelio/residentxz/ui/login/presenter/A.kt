/*
 * Login presenter whose login method turns the username into a multipart image part built from a
 * local file.
 */
package com.lanrelio.residentxz.ui.login.presenter

import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.ui.login.impl.LoginImpl
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class A :RxPresenter<LoginImpl.View>(),LoginImpl.Presenter {
    override fun login(username: String, password: String) {
        // The username string is used as a file path, and File does not check that the path
        // exists.
        val file = File(username)
        val requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The field name is image and the file name is the last path segment, so /sdcard/a.jpg
        // gives a.jpg.
        val imagePart = MultipartBody.Part.createFormData("image", file.name, requestBodyFile)
    }
}
