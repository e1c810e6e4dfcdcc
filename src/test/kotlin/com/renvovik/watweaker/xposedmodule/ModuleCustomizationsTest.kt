/*
 * Checks the resource side of the module against TargetResources: colour replacements, the layout
 * hook that collapses the camera button, and that enable_module off registers nothing. Each test
 * writes preferences and starts the host. It then reads colours by resource id and inflates the
 * conversation layout, which runs whatever layout hooks the module registered on it.
 */
package com.renvovik.watweaker.xposedmodule

import android.app.Application
import android.graphics.Color
import android.view.View
import de.robv.android.xposed.XposedBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// the first test starts the module before any other has made its resources
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ModuleCustomizationsTest {
    @Test
    fun aModuleWhoseResourcesCannotBeMadeStillHidesTheCameraButton() {
        XposedHost.writePrefs(mapOf("hide_camera_btn" to true))
        // The module path points at a file that does not exist, so the module resources cannot be
        // created. The camera width must still be 0, so the layout hook does not depend on them.
        val res = XposedHost.start(modulePath = "/missing/module.apk").res

        val conversation = res.inflateConversation(XposedHost.context())
        assertEquals(0, conversation.findViewById<View>(res.resId("id/camera_btn")).layoutParams.width)
    }

    @Test
    fun colourAndHiddenButtonFromThePreferences() {
        XposedHost.writePrefs(mapOf("enable_colors_customization" to true, "toolbar_color" to Color.RED, "hide_camera_btn" to true))
        val res = XposedHost.start().res

        assertEquals(Color.RED, res.getColor(res.resId("color/primary"), null))
        // status_seen comes back as #ffbbbec4 instead of the table's GRAY, so turning on colour
        // customization replaces it too, though no preference names it.
        assertEquals(Color.parseColor("#ffbbbec4"), res.getColor(res.resId("color/status_seen"), null))
        val conversation = res.inflateConversation(XposedHost.context())
        assertEquals(0, conversation.findViewById<View>(res.resId("id/camera_btn")).layoutParams.width)
        // Only the camera button shrinks; the attach button keeps the 48 that inflateConversation
        // gives every input button.
        assertEquals(48, conversation.findViewById<View>(res.resId("id/input_attach_button")).layoutParams.width)
    }

    @Test
    fun enableModuleOffLeavesTheTargetAlone() {
        XposedHost.writePrefs(mapOf("enable_module" to false, "enable_colors_customization" to true, "toolbar_color" to Color.RED, "ct_2" to true, "search_in_doodle" to true))
        // The patch is written as well, so the patch-driven hooks have targets, and none of them
        // may appear.
        XposedHost.writePatch()
        val res = XposedHost.start().res

        assertTrue(res.replacements().isEmpty())
        assertTrue(res.layoutHooks().isEmpty())
        // #ff075e54 is the table's own primary colour, which is returned only because no
        // replacement is registered for that id.
        assertEquals(Color.parseColor("#ff075e54"), res.getColor(res.resId("color/primary"), null))
        // Only the app's own status getters are hooked.
        assertTrue(XposedBridge.hookedMethods().keys.all { it.declaringClass.name == "com.renvovik.watweaker.utils.Utilities" })
    }
}
