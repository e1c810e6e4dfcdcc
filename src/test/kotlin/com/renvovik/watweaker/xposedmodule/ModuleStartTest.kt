/*
 * Checks that the host creates Module and ModuleCustomizations in xposed_init order, and that a
 * start with only search_in_doodle on hooks both X.2mX getters.
 */
package com.renvovik.watweaker.xposedmodule

import android.app.Application
import de.robv.android.xposed.XposedBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleStartTest {
    @Test
    fun frameworkCreatesTheEntryClassesOfXposedInitAndTheyHookTheTarget() {
        XposedHost.writePrefs(mapOf("search_in_doodle" to true))
        val started = XposedHost.start()

        assertEquals(listOf(Module::class.java, ModuleCustomizations::class.java), started.entries.map { it.javaClass })
        // Each hook is named Class.method from its declaring class, so the getters show up as
        // "X.2mX.getBoolean" and "X.2mX.getInt".
        val hooked = XposedBridge.hookedMethods().keys.map { "${it.declaringClass.name}.${it.name}" }
        assertTrue("X.2mX.getBoolean" in hooked)
        assertTrue("X.2mX.getInt" in hooked)
        // No tweak key is on and no patch was written, so those hooks stay out.
        assertFalse("android.content.Intent.putExtra" in hooked)
        assertFalse("X.Chat.jid" in hooked)
    }
}
