/*
 * On show, passes the owner's showListeners and the owner itself to v_2.m, and ignores the
 * DialogInterface argument.
 */
package app.dialogs

import android.content.DialogInterface

import androidx.activity.v_2

import app.materialdialogs.MaterialDialog

class DialogShowOwnerListener(
    private val owner: MaterialDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        v_2.m(owner.showListeners, owner)
    }
}
