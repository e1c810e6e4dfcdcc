package tasks

import android.content.Context
import com.renvovik.watweaker.utils.Utilities

/**
 * Runs off the main thread (Utilities.runInBackground passes kind 2): syncs this app's preference
 * files so the Xposed module can read them, then hands the outcome to onDone.
 */
class BackgroundTask(val context: Context, val kind: Int, val onDone: (Boolean) -> Unit) : Runnable {
    override fun run() {
        onDone(Utilities.syncSharedPreferences(context))
    }
}
