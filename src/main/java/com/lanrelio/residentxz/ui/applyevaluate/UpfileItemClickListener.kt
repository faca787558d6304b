/*
 * Item-click listener for an ApplyDetailActivity list that, for the first item only, requests
 * camera permission and passes the result to PermissionResultConsumer along with this listener and
 * its bean and request code.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.Manifest
import android.view.View
import android.widget.AdapterView

import com.lanrelio.residentxz.datalibrary.model.ResApplyFilesBean

class UpfileItemClickListener(
    val activity: ApplyDetailActivity,
    val bean: ResApplyFilesBean.DataBean,
    val requestCode: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 0) activity.rxPermissions.request(Manifest.permission.CAMERA).subscribe(PermissionResultConsumer(this))
    }

}
