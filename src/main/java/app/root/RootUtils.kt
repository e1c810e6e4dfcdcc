package app.root

import android.content.Context
import com.topjohnwu.superuser.Shell

/** Root check for the root-only screens: true when the main shell runs as root. */
object RootUtils {
    @JvmStatic
    fun isRootAvailable(context: Context): Boolean = Shell.getShell().isRoot
}
