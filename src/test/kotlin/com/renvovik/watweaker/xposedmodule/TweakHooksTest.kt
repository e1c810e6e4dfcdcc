package com.renvovik.watweaker.xposedmodule

import android.app.Application
import android.content.Intent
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
class TweakHooksTest {
    private val putExtra = Intent::class.java.getDeclaredMethod("putExtra", String::class.java, Int::class.java)

    @Test
    fun switchedOnTweakRaisesMaxItemsOnly() {
        XposedHost.writePrefs(mapOf("ct_2" to true))
        XposedHost.start()

        val intent = XposedBridge.callHooked(putExtra, Intent(), "max_items", 5) as Intent
        XposedBridge.callHooked(putExtra, intent, "other", 5)
        assertEquals(Int.MAX_VALUE - 1, intent.getIntExtra("max_items", 0))
        assertEquals(5, intent.getIntExtra("other", 0))
    }

    @Test
    fun tweakSwitchedOffIsNotHooked() {
        XposedHost.writePrefs(mapOf("ct_2" to false))
        XposedHost.start()

        assertFalse(putExtra in XposedBridge.hookedMethods())
    }

    @Test
    fun contactNumberHookFillsTheNumberFromTheJid() {
        XposedHost.writePrefs(emptyMap())
        XposedHost.writePatch()
        XposedHost.start()
        val jid = X.Chat::class.java.getDeclaredMethod("jid")

        XposedBridge.callHooked(jid, X.Chat("12345@s.host"))
        assertEquals("12345", Module.contactNumber)
        assertFalse(Module.isGroupChat)
        XposedBridge.callHooked(jid, X.Chat("123-456@g.host"))
        assertTrue(Module.isGroupChat)
    }
}
