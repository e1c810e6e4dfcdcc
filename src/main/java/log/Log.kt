/*
 * Forwards a debug message under the given tag to Android's Log.d.
 */
package log

import android.util.Log

fun logDebug(tag: String, message: String) = Log.d(tag, message)
