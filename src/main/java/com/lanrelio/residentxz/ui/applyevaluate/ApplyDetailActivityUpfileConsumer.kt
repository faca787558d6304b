package com.lanrelio.residentxz.ui.applyevaluate

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.view.MyGlideEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.functions.Consumer

class ApplyDetailActivityUpfileConsumer(val upfile: ApplyDetailActivityInitUpfileLay1):Consumer<Boolean> {
    /**
     * Without the permission, only an error is shown and the picker is not opened.
     */
    override fun accept(granted: Boolean) {
        if (granted) {
            // Each item allows 5 pictures in total, so the limit is 5 minus the count already in
            // picPaths for upfile.rfb. For example, 2 existing allows 3 more. The result comes back
            // under upfile.requestCode.
            Matisse.from(upfile.activity.mActivity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.lanrelio.residentxz.fileprovider"))
                .maxSelectable(5-upfile.activity.picPaths[upfile.activity.resfilesBean.data.indexOf(upfile.rfb)].size)//设置选择最多个数
                .gridExpectedSize(upfile.activity.resources.getDimensionPixelSize(R.dimen.margin_121))//设置显示列表格子的尺寸
                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(MyGlideEngine())
                .originalEnable(true)//是否可以选择原图
                .maxOriginalSize(10)//设置原图大小
                .forResult(upfile.requestCode)
        } else {
            upfile.activity.showError("请开启相机权限")
        }
    }
}
