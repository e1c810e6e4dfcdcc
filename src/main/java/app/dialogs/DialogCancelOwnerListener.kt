/*
 * On cancel, passes the owner's cancelListeners and the owner itself to v_2.m, and ignores the
 * DialogInterface argument.
 */
package app.dialogs

import android.content.DialogInterface

import androidx.activity.v_2

import app.materialdialogs.MaterialDialog

class DialogCancelOwnerListener(
    private val owner: MaterialDialog
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        v_2.m(owner.cancelListeners, owner)
    }
}
