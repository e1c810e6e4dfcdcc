// Stand-in of the target app (package com.whatsapp) for the Xposed host and tests: classes under the
// names the module's hooks look up. Where the real app calls a hooked method from another method, this
// one calls it through XposedBridge.callHooked, so the callee sees the caller on its stack.
package X

import android.graphics.Paint
import android.graphics.Typeface
import android.view.Menu
import de.robv.android.xposed.XposedBridge
import java.io.File

internal fun callHooked(owner: Class<*>, name: String, receiver: Any?, vararg args: Any?): Any? =
    XposedBridge.callHooked(owner.declaredMethods.first { it.name == name }, receiver, *args)

/** The config store whose getters the hidden-feature hooks change. */
class `2mX`(private val values: Map<String, Any> = emptyMap()) {
    fun getInt(key: String, def: Int): Int = values[key] as? Int ?: def
    fun getBoolean(key: String, def: Boolean): Boolean = values[key] as? Boolean ?: def
}

class `4Yk`(val paint: Paint, val scale: Float)

class `2Vp` {
    fun A0B(): Long = 42L
}

class `5QS` {
    fun A00(): Any? = callHooked(`2Vp`::class.java, "A0B", `2Vp`())
}

class `2lp` {
    fun A0W(jid: com.whatsapp.jid.Jid): Boolean = false
}

class `3D9` {
    fun A0U(): Boolean = false
}

class `2XU` {
    fun A00(file: File, flag: java.lang.Boolean, name: String): Any? = "checked ${file.name}"
}

class `39d` {
    fun A0B(): Set<String> = setOf("a", "b")
}

class `2tq` {
    fun A03(): Any? = callHooked(`39d`::class.java, "A0B", `39d`())
}

/** Targets the xposed patch names for the version-dependent hooks. */
class Chat(private val jid: String) {
    fun jid(): String = jid
    fun onCreateOptionsMenu(menu: Menu) {}
}

class Boot {
    fun onCreate() {}
}

class Label {
    var shown: Typeface? = null
    fun setTypeface(tf: Typeface) { shown = tf }
}

class Links {
    fun open(url: String): String = url
    fun share(url: String): String = url
}
