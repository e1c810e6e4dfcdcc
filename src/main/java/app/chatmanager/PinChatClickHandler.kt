/*
 * Pins one chat in the settings table of an already open database when the dialog's button is
 * pressed. The dialog's checkbox picks the path: checked updates the existing row for the jid, and
 * unchecked inserts a new row with the pin time. Failures in either write are caught and shown as
 * an error toast.
 */
package app.chatmanager

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.renvovik.watweaker.R
import app.toast.ToastUtils

class PinChatClickHandler(
    private val database: SQLiteDatabase,
    private val jid: String,
    private val fragment: ChatManagerFragment,
    private val pinnedTime: Long
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        // The checkbox comes from the dialog's buttons layout. A dialog without one throws here,
        // outside both try blocks.
        val checkBoxPrompt = dialog.view.buttonsLayout?.checkBoxPrompt
            ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")

        if (checkBoxPrompt.isChecked) {
            try {
                // rawQuery only prepares the statement; moveToFirst steps it, and that step
                // applies the update. A jid with no row changes nothing but still reports done.
                val cursor = database.rawQuery("UPDATE settings SET pinned=1 WHERE jid=?", arrayOf(jid))
                cursor.moveToFirst()
                cursor.close()

                val context = fragment.requireActivity()
                ToastUtils.success(context, context.getString(R.string.done), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                val context = fragment.requireActivity()
                ToastUtils.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }
        } else {
            try {
                val contentValues = ContentValues()
                contentValues.put("jid", jid)
                contentValues.put("pinned", 1)
                // The pin time is stored as text, so 1700000000 becomes "1700000000". If the table
                // rejects the row, insertOrThrow throws and the catch shows the error toast.
                contentValues.put("pinned_time", pinnedTime.toString())

                database.insertOrThrow("settings", null, contentValues)

                val context = fragment.requireActivity()
                ToastUtils.success(context, context.getString(R.string.done), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.error(
                    fragment.requireActivity(), fragment.getString(R.string.something_wrong), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
