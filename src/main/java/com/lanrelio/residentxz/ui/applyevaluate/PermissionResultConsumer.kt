/*
 * Receives the camera permission result, packs the listener's activity, material group and request
 * code into an ApplyDetailActivityInitUpfileLay1, and passes the same granted flag to an
 * ApplyDetailActivityUpfileConsumer.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import io.reactivex.functions.Consumer

/**
 * 相机权限结果：交给该材料组的选图处理
 */
class PermissionResultConsumer(val listener: UpfileItemClickListener) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        ApplyDetailActivityUpfileConsumer(
            ApplyDetailActivityInitUpfileLay1(listener.activity, listener.bean, listener.requestCode)
        ).accept(granted)
    }
}
