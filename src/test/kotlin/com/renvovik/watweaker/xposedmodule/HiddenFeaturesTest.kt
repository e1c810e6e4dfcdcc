/*
 * Drives the getter hooks on X.2mX through XposedHost. Each test writes the module preferences,
 * starts the host, and then calls the hooked getBoolean or getInt on a config that holds only two
 * plain keys. The encoded keys are decoded with XposedHost.key, so the assertions use the same
 * strings the hooks compare against.
 */
package com.renvovik.watweaker.xposedmodule

import android.app.Application
import de.robv.android.xposed.XposedBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HiddenFeaturesTest {
    /**
     * The config knows only other_key and other_limit, so any other key gets the default that flag
     * (false) or limit (256) passes in.
     */
    private val config = X.`2mX`(mapOf("other_key" to true, "other_limit" to 7))
    private fun flag(key: String) = XposedBridge.callHooked(X.`2mX`::class.java.getDeclaredMethod("getBoolean", String::class.java, Boolean::class.java), config, key, false)
    /**
     * With 256 as the default, a result of 256 means the hook left the value alone, while 1001
     * means remove_group_limit replaced it.
     */
    private fun limit(key: String) = XposedBridge.callHooked(X.`2mX`::class.java.getDeclaredMethod("getInt", String::class.java, Int::class.java), config, key, 256)

    private val stickerSearchKey = XposedHost.key("Y29udGVudF9zdGlja2VyX3NlYXJjaF9lbmFibGVk")
    private val groupSizeKey = XposedHost.key("cGFydGljaXBhbnRzX3NpemVfbGltaXQ=")
    private val storageKey = XposedHost.key("ZW5oYW5jZWRfc3RvcmFnZV9tYW5hZ2VtZW50")
    private val appLockKey = XposedHost.key("YWJfcHJvcHM6YXBwX2xvY2tlZF93aXRoX2Jpb21ldHJpY3M=")

    @Test
    fun switchedOnKeysChangeTheGettersAndOtherKeysPassThrough() {
        XposedHost.writePrefs(mapOf("search_in_doodle" to true, "remove_group_limit" to true))
        XposedHost.start()

        assertEquals(true, flag(stickerSearchKey))
        assertEquals(1001, limit(groupSizeKey))
        assertEquals(true, flag("other_key"))
        assertEquals(7, limit("other_limit"))
        assertEquals(false, flag(appLockKey))
    }

    @Test
    fun keysSwitchedOffLeaveTheTargetsValue() {
        XposedHost.writePrefs(mapOf("search_in_doodle" to false, "biometrics_app_lock" to true))
        XposedHost.start()

        assertEquals(false, flag(stickerSearchKey))
        assertEquals(256, limit(groupSizeKey))
        assertEquals(true, flag(appLockKey))
    }

    @Test
    fun disableNewStorageUsageWinsOverNewStorageUsage() {
        XposedHost.writePrefs(mapOf("new_storage_usage" to true, "disable_new_storage_usage" to true))
        XposedHost.start()

        // Both storage preferences are on and the getter still gives false, so
        // disable_new_storage_usage takes priority.
        assertEquals(false, flag(storageKey))
    }
}
