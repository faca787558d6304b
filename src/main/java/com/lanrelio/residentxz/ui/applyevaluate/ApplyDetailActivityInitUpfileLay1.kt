package com.lanrelio.residentxz.ui.applyevaluate

import com.lanrelio.residentxz.datalibrary.model.ResApplyFilesBean

/**
 * 一组申请材料上传时用到的值：所在页面、材料组和选图的请求码
 */
class ApplyDetailActivityInitUpfileLay1(val activity: ApplyDetailActivity, val rfb: ResApplyFilesBean.DataBean, val requestCode: Int)
