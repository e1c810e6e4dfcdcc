/*
 * Tests two tweak hooks. The sticker hook on WebpInfo's constructor is not installed when
 * forced_stickers is off. The patch-driven hook on X.Chat.jid turns the jid into Module's static
 * number and group flag.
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
class TweakHooksTest {
    @Test
    fun forcedStickersSwitchedOffIsNotHooked() {
        XposedHost.writePrefs(mapOf("forced_stickers" to false))
        XposedHost.start()

        assertFalse(XposedHost.webpInfo in XposedBridge.hookedMethods())
    }

    @Test
    fun contactNumberHookFillsTheNumberFromTheJid() {
        XposedHost.writePrefs(emptyMap())
        // The jid hook's target comes from the patch entry "X.Chat#jid", so the patch must be
        // written before start.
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
