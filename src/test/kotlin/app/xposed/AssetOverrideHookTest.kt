/*
 * Starts the module through XposedHost with a chosen emoji pack and calls the hooked
 * AssetManager.open to see which asset it serves. The plain Application in Config keeps the app's
 * own Application from starting. open is found once by reflection and called through
 * XposedBridge.callHooked.
 */
package app.xposed

import android.app.Application
import android.content.res.AssetManager
import android.os.Environment
import com.renvovik.watweaker.xposedmodule.XposedHost
import de.robv.android.xposed.XposedBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetOverrideHookTest {
    private val open = AssetManager::class.java.getDeclaredMethod("open", String::class.java)
    private fun read(name: String) = (XposedBridge.callHooked(open, XposedHost.context().assets, name) as InputStream).use { String(it.readBytes()) }

    @Test
    fun selectedPackServesItsFilesAndOtherAssetsFallThrough() {
        // The asset emoji/smile.png is expected to come from WATweaker/Resources/Sample/smile.png,
        // in the pack named in the prefs.
        File(Environment.getExternalStorageDirectory(), "WATweaker/Resources/Sample/smile.png").apply { parentFile!!.mkdirs(); writeText("from pack") }
        XposedHost.writePrefs(mapOf("emoji" to "Sample"))
        XposedHost.start()

        assertEquals("from pack", read("emoji/smile.png"))
        // xposed_init is not in the pack, so it comes from the real assets.
        assertTrue(read("xposed_init").contains("Module"))
        // No such file in the pack: the target's own (here missing) asset is opened.
        assertTrue(runCatching { read("emoji/missing.png") }.exceptionOrNull() is FileNotFoundException)
    }

    @Test
    fun noPackSelectedLeavesAssetsUnhooked() {
        XposedHost.writePrefs(mapOf("emoji" to "default"))
        XposedHost.start()

        assertFalse(open in XposedBridge.hookedMethods())
    }
}
