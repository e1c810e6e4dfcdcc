/*
 * OK-button listener that only dismisses the dialog it was clicked in.
 */
package com.renvovik.watweaker.fragment

import android.content.DialogInterface

object OkDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
