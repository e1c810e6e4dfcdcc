/*
 * Restores preferences from a serialized backup when a dialog button is pressed. Mode 0 only shows
 * a notice. Any other mode reads a map from external storage through a stream that accepts only a
 * fixed set of classes. It then replaces every stored preference with that map's entries and
 * reports success or failure with a toast.
 */
package app.prefs

import android.content.DialogInterface
import android.os.Environment
import app.toast.ToastUtils
import com.renvovik.watweaker.R
import java.io.FileInputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

internal class RestoreClickListener(private val fragment: XposedTweaksListFragment, private val mode: Int) : DialogInterface.OnClickListener {
    private fun openBackup(path: String): ObjectInputStream {
        // Only these class names may be resolved while deserializing; anything else in the stream,
        // including another map type, aborts the read with InvalidClassException.
        val allowed = setOf(
            "java.util.HashMap", "java.util.LinkedHashMap", "java.util.HashSet", "java.util.LinkedHashSet",
            "java.lang.String", "java.lang.Boolean", "java.lang.Float", "java.lang.Integer",
            "java.lang.Long", "java.lang.Number"
        )
        return object : ObjectInputStream(FileInputStream(path)) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                if (desc.name !in allowed)
                    throw InvalidClassException(desc.name, "Unexpected class in backup")
                return super.resolveClass(desc)
            }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> ToastUtils.makeText(fragment.requireContext(), fragment.getString(R.string.alert_only_oc_support), 0).show()
            else -> {
                var oInput: ObjectInputStream? = null
                var done = false
                try {
                    oInput = openBackup(Environment.getExternalStorageDirectory().path + "/WATweaker/backup_" + "xposed_settings")
                    val prefEdit = fragment.xposedPreferences.edit()
                    prefEdit.clear()
                    // If the top-level object is not a map, the cast throws ClassCastException,
                    // which the catch below turns into the failure toast.
                    val entries = oInput.readObject() as Map<String, *>
                    for ((k, v) in entries) {
                        // Null values and types other than these five are skipped, so after
                        // clear() their keys are simply absent.
                        if (v != null)
                            when (v) {
                                is String -> prefEdit.putString(k, v)
                                is Boolean -> prefEdit.putBoolean(k, v)
                                is Float -> prefEdit.putFloat(k, v)
                                is Int -> prefEdit.putInt(k, v)
                                is Long -> prefEdit.putLong(k, v)
                            }
                    }
                    // Nothing reaches storage until commit(), so an exception anywhere earlier
                    // leaves the old preferences untouched and done stays false.
                    done = prefEdit.commit()

                } catch (e: Exception) {
                    e.printStackTrace()

                } finally {
                    if (oInput != null) {
                        try {
                            oInput.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                if (done)
                    ToastUtils.success(fragment.requireContext(), fragment.requireContext().getString(R.string.done), 0).show()
                else
                    ToastUtils.error(fragment.requireContext(), fragment.requireContext().getString(R.string.something_wrong), 0).show()

            }
        }
    }
}
