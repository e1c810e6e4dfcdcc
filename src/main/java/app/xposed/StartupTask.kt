/*
 * A Runnable that starts the background work of Utilities with the current application as context.
 */
package app.xposed

import android.app.AndroidAppHelper
import android.content.Context

import com.renvovik.watweaker.utils.Utilities

class StartupTask : Runnable {
    override fun run() {
        Utilities.runInBackground(AndroidAppHelper.currentApplication() as Context)
    }
}
