package app.toast

import android.content.Context
import android.graphics.Typeface
import android.widget.Toast

/** The app's toasts: one helper for the error, success, info and plain messages. */
object ToastUtils {
    /** Font of the toasts' text; null keeps the system font. */
    @JvmField
    var typeface: Typeface? = null

    @JvmStatic
    fun makeText(context: Context, message: CharSequence, duration: Int): Toast = Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: CharSequence, duration: Int) = makeText(context, message, duration)

    @JvmStatic
    fun success(context: Context, message: CharSequence, duration: Int) = makeText(context, message, duration)

    @JvmStatic
    fun info(context: Context, message: CharSequence, duration: Int) = makeText(context, message, duration)
}
