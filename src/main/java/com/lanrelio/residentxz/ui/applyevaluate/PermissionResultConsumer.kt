package com.lanrelio.residentxz.ui.applyevaluate

import io.reactivex.functions.Consumer

/**
 * 相机权限结果：交给该材料组的选图处理
 */
class PermissionResultConsumer(val listener: UpfileItemClickListener) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        ApplyDetailActivityUpfileConsumer<Any>(
            ApplyDetailActivityInitUpfileLay1(listener.activity, listener.bean, listener.ref.element)
        ).accept(b)
    }
}
