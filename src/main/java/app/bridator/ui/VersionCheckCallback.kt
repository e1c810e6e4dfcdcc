/*
 * Handles the reply to a version check for an InformationFragment. The trimmed reply body is
 * stored in the fragment's serverVersion and compared with a fixed version string. Every outcome
 * (failure, up to date, other text, or an unsuccessful status) ends in a snackbar posted to the
 * activity's UI thread. Each snackbar is shown only when both the activity and the fragment's
 * binding still exist.
 */
package app.bridator.ui

import app.chatmanager.DownloadClickListener
import com.renvovik.watweaker.R
import com.google.android.material.snackbar.Snackbar
import log.logDebug
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class VersionCheckCallback(val fragment: InformationFragment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        fragment.activity?.let { activity ->
            activity.runOnUiThread {
                fragment.binding?.let {
                    Snackbar.make(it.snackbarParent, R.string.info_version_check_failed, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // string() reads the whole body and closes it. The trim drops leading and trailing
            // characters up to ' ', so 1.7.6 followed by a newline becomes 1.7.6. serverVersion is
            // written on the OkHttp thread and read later on the UI thread.
            fragment.serverVersion = response.body!!.string().trim { it <= ' ' }
            logDebug(fragment.TAG, "server version -> ${fragment.serverVersion}")
            // Only an exact match counts as up to date; any other text leads to the download
            // offer.
            if (fragment.serverVersion == "1.7.6") {
                fragment.activity?.runOnUiThread {
                    fragment.binding?.let {
                        Snackbar.make(it.snackbarParent, R.string.info_up_to_date, Snackbar.LENGTH_LONG).show()
                    }
                }
            } else fragment.activity?.runOnUiThread {
                // The screen may have been left while the reply was on its way.
                if (fragment.binding == null) return@runOnUiThread
                Snackbar.make(
                    fragment.binding!!.snackbarParent, fragment.getString(
                        R.string.new_version, fragment.serverVersion
                    ), Snackbar.LENGTH_LONG
                ).setAction(
                    fragment.getString(R.string.notification_down_btn),
                    DownloadClickListener(fragment, 1)
                ).show()
            }
        } else {
            // The failed answer's body is not read: it is closed here.
            response.close()
            fragment.activity?.runOnUiThread {
                fragment.binding?.let {
                    Snackbar.make(it.snackbarParent, R.string.info_version_check_failed, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
