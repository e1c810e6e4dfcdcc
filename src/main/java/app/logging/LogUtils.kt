/*
 * Static wrappers over android.util.Log: logMessage writes at debug level and logDetail at verbose
 * level.
 */
package app.logging

import android.util.Log

/** The app's debug log. */
object LogUtils {
    @JvmStatic
    fun logMessage(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun logDetail(tag: String, message: String) = Log.v(tag, message)
}
