package com.lanrelio.residentxz.ui.applyevaluate

import android.content.DialogInterface

/**
 * Cancelling only closes the dialog; nothing else happens here.
 */
object ApplyDetailActivityDeletePicListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
