package com.lanrelio.residentxz.ui.applyevaluate

import android.content.DialogInterface

/**
 * Confirming only closes the dialog; nothing else happens here.
 */
object ApplyDetailActivityDeletePicListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
