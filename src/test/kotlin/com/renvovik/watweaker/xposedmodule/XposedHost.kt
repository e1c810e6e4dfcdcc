/*
 * Also reports what the module did. hookLines lists installed method hooks, resource replacements
 * and layout hooks, and probes together with run call each hooked target before and after start,
 * so one printout shows every change. start clears hooks and Module's statics first, so each call
 * behaves like a fresh process. writePrefs and writePatch must come before start, because the
 * module reads them during it. XposedHostMain runs the whole sequence under Robolectric from the
 * command line.
 */
package com.renvovik.watweaker.xposedmodule

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.XResources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.BaseBundle
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.Menu
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import org.robolectric.RuntimeEnvironment
import de.robv.android.xposed.IXposedHookInitPackageResources
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.IXposedHookZygoteInit
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_InitPackageResources
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.PrintStream
import java.lang.reflect.Member
import java.lang.reflect.Modifier

/**
 * Plays the Xposed framework for the module: writes the module's preferences as the app's settings
 * do, reads assets/xposed_init, creates the entry classes, calls initZygote, then handleLoadPackage
 * for the app and the target and handleInitPackageResources for the target, whose classes are the
 * stand-ins under src/test/kotlin (X.*, com.whatsapp.*) and whose resources are TargetResources.
 */
object XposedHost {
    const val TARGET = "com.whatsapp"
    const val APP = "com.renvovik.watweaker"
    /**
     * Names the folder that writeFiles creates under WATweaker/Resources.
     */
    const val EMOJI_PACK = "Sample"

    /** The version-dependent targets as a downloaded xposed patch names them. */
    val PATCH = mapOf(
        "patch_version" to "stand-in",
        "contact_number" to "X.Chat#jid",
        "menu_item_remove" to "X.Chat#onCreateOptionsMenu",
        "post_delayed" to "X.Boot#onCreate",
        "font_override" to "X.Label#setTypeface",
        "url_redirect" to "X.Links#open",
        "second_url_redirect" to "X.Links#share",
    )

    /**
     * Holds the entry instances in xposed_init order and the resources passed to
     * handleInitPackageResources.
     */
    class Started(val entries: List<Any>, val res: TargetResources)

    /**
     * Robolectric's application, used for preferences, assets and as the Context of the probe
     * views.
     */
    fun context(): Context = RuntimeEnvironment.getApplication()

    /** Writes "watweaker_xposed" as the app's settings screens do. */
    fun writePrefs(prefs: Map<String, Any>) {
        // clear() comes first so keys from an earlier test do not remain; the file then holds only
        // the given map.
        val editor = context().getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE).edit().clear()
        // Booleans and Ints keep their types and anything else is stored as a string. Color.RED is
        // an Int, for example, so it goes through putInt.
        for ((k, v) in prefs) when (v) {
            is Boolean -> editor.putBoolean(k, v)
            is Int -> editor.putInt(k, v)
            else -> editor.putString(k, v.toString())
        }
        // commit() writes synchronously and returns false on failure; check turns that into an
        // exception rather than letting start read old values.
        check(editor.commit())
    }

    /** Puts a given shared-preferences XML file in place of the app's "watweaker_xposed". */
    fun copyPrefs(file: File) {
        // The target name must match the preferences name the module reads, watweaker_xposed, and
        // an existing file is replaced.
        file.copyTo(File(context().applicationInfo.dataDir, "shared_prefs/watweaker_xposed.xml"), overwrite = true)
    }

    fun writePatch() {
        // Same clear-then-write order as writePrefs, under "xposed_patch", with the Class#method
        // entries of PATCH.
        val editor = context().getSharedPreferences("xposed_patch", Context.MODE_PRIVATE).edit().clear()
        PATCH.forEach { (k, v) -> editor.putString(k, v) }
        check(editor.commit())
    }

    /** A new process: no hooks, the module's statics as loaded. */
    private fun resetProcess() {
        // Without this, hooks from an earlier start would stay in XposedBridge and every later
        // test would see all of them together.
        XposedBridge.unhookAll()
        // Every static primitive boolean field of Module is set to false, and contactNumber is set
        // to empty. Test runs share these values otherwise, since the class stays loaded.
        for (f in Module::class.java.declaredFields) {
            if (Modifier.isStatic(f.modifiers) && f.type == Boolean::class.javaPrimitiveType) f.setBoolean(null, false)
        }
        Module.contactNumber = ""
    }

    /**
     * modulePath defaults to the build's compiled resource archive and is handed to initZygote as
     * the module path.
     */
    fun start(log: PrintStream = System.out, modulePath: String = File("build/res/resources.ap_").absolutePath): Started {
        resetProcess()
        val context = context()
        // Lines are trimmed, and blank lines and lines starting with # are skipped. A file of "#
        // note" and "a.B" gives [a.B].
        val names = context.assets.open("xposed_init").bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        // Each class needs a no-argument constructor, and its one instance receives every later
        // callback.
        val entries = names.map { Class.forName(it).getDeclaredConstructor().newInstance() }
        log.println("xposed_init: ${names.joinToString()}")

        val startup = IXposedHookZygoteInit.StartupParam().also { it.modulePath = modulePath }
        // Only entries implementing IXposedHookZygoteInit receive it, and before any package load.
        entries.filterIsInstance<IXposedHookZygoteInit>().forEach { it.initZygote(startup) }

        // The app loads before the target. Both use this class's loader, so the X.* and
        // com.whatsapp.* classes in this source set resolve, and both are marked as the first
        // application.
        for (pkg in listOf(APP, TARGET)) {
            val lpparam = XC_LoadPackage.LoadPackageParam().apply {
                packageName = pkg; processName = pkg; classLoader = XposedHost::class.java.classLoader; isFirstApplication = true
            }
            entries.filterIsInstance<IXposedHookLoadPackage>().forEach { it.handleLoadPackage(lpparam) }
        }

        // A new TargetResources for each start, so replacements and layout hooks from an earlier
        // start do not carry over.
        val res = TargetResources(context.resources)
        val resparam = XC_InitPackageResources.InitPackageResourcesParam().apply { packageName = TARGET; this.res = res }
        entries.filterIsInstance<IXposedHookInitPackageResources>().forEach { it.handleInitPackageResources(resparam) }
        return Started(entries, res)
    }

    /**
     * Gives one line per hook callback, then one per resource replacement, then one per layout id
     * with its hook count, with ids in hex such as 0x7e000001.
     */
    fun hookLines(res: XResources): List<String> =
        XposedBridge.hookedMethods().flatMap { (m, callbacks) -> callbacks.map { "hook ${describe(m)} <- ${it.javaClass.name}" } } +
            res.replacements().map { (id, r) -> "replace 0x${Integer.toHexString(id)} <- ${r.javaClass.simpleName}" } +
            res.layoutHooks().map { (id, c) -> "layout 0x${Integer.toHexString(id)} <- ${c.size} hook(s)" }

    /**
     * Constructors print as <init> instead of their class name.
     */
    private fun describe(m: Member) = "${m.declaringClass.name}.${if (m is java.lang.reflect.Constructor<*>) "<init>" else m.name}"

    fun method(owner: Class<*>, name: String, vararg types: Class<*>): Member = owner.getDeclaredMethod(name, *types)

    /** The stand-in's sticker members that the CT_11 hook changes: WebpInfo's constructor and the sticker check. */
    val webpInfo: Member = com.whatsapp.stickers.WebpInfo::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java, Int::class.java, Long::class.java)
    /**
     * java.lang.Boolean is the boxed class, so the lookup matches a parameter declared as a
     * nullable Boolean rather than a primitive one.
     */
    val stickerCheck: Member = method(X.`2XU`::class.java, "A00", File::class.java, java.lang.Boolean::class.java, String::class.java)

    /** A key the hooks hold Base64-encoded, decoded at run time (never printed). */
    fun key(encoded: String) = String(Base64.decode(encoded, 0), Charsets.UTF_8)

    /** Calls each hooked method once through the stand-in; each probe prints what the call gave. */
    fun probes(res: TargetResources): List<Pair<String, () -> Any?>> {
        // Each label is paired with an unrun lambda, and nothing is called until runProbe. The
        // same list built before and after start therefore gives results in matching order.
        val context = context()
        val config = X.`2mX`()
        val getBoolean = method(X.`2mX`::class.java, "getBoolean", String::class.java, Boolean::class.java)
        val getInt = method(X.`2mX`::class.java, "getInt", String::class.java, Int::class.java)
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        // Builds a MenuBuilder with n items titled "item 0" to "item n-1".
        fun menu(items: Int): Menu = MenuBuilder(context).apply { repeat(items) { add("item $it") } }
        // Goes through XposedBridge.callHooked, so any hooks installed on m run around the call.
        fun call(m: Member, receiver: Any?, vararg args: Any?) = XposedBridge.callHooked(m, receiver, *args)
        return listOf(
            "X.2mX.getBoolean(<feature key>, false)" to { call(getBoolean, config, key("Y29udGVudF9zdGlja2VyX3NlYXJjaF9lbmFibGVk"), false) },
            "X.2mX.getBoolean(<app lock key>, false)" to { call(getBoolean, config, key("YWJfcHJvcHM6YXBwX2xvY2tlZF93aXRoX2Jpb21ldHJpY3M="), false) },
            "X.2mX.getBoolean(other_key, false)" to { call(getBoolean, config, "other_key", false) },
            "X.2mX.getInt(<limit key>, 256)" to { call(getInt, config, key("cGFydGljaXBhbnRzX3NpemVfbGltaXQ="), 256) },
            "X.2mX.getInt(other_key, 256)" to { call(getInt, config, "other_key", 256) },
            "MediaComposerFragment.A18()" to { call(method(com.whatsapp.mediacomposer.MediaComposerFragment::class.java, "A18"), com.whatsapp.mediacomposer.MediaComposerFragment()) },
            "Intent.putExtra(max_items, 5) -> extra" to {
                (call(method(Intent::class.java, "putExtra", String::class.java, Int::class.java), Intent(), "max_items", 5) as Intent).getIntExtra("max_items", -1)
            },
            "new X.4Yk(paint, 1.0f).scale" to { (call(X.`4Yk`::class.java.getDeclaredConstructor(Paint::class.java, Float::class.java), null, Paint(), 1.0f) as X.`4Yk`).scale },
            "ClipboardManager.setPrimaryClip(\"Name: hello\") -> clip" to {
                // The clip is set through the hooked setPrimaryClip and then read back, so the
                // probe shows the text that actually reached the clipboard.
                call(method(ClipboardManager::class.java, "setPrimaryClip", ClipData::class.java), clipboard, ClipData.newPlainText("copied", "Name: hello"))
                clipboard.primaryClip?.getItemAt(0)?.text
            },
            "X.5QS.A00() -> X.2Vp.A0B()" to { X.`5QS`().A00() },
            "X.2lp.A0W(jid)" to { call(method(X.`2lp`::class.java, "A0W", com.whatsapp.jid.Jid::class.java), X.`2lp`(), com.whatsapp.jid.Jid("1@host")) },
            "ContactPickerFragment.A1W(view, X.3D9) -> pickerHitCount" to {
                // The view is passed as null. The probe reports TweakHooks.pickerHitCount
                // afterwards instead of the call's own result.
                call(method(com.whatsapp.contact.picker.ContactPickerFragment::class.java, "A1W", View::class.java, X.`3D9`::class.java), com.whatsapp.contact.picker.ContactPickerFragment(), null, X.`3D9`())
                TweakHooks.pickerHitCount
            },
            "new WebpInfo(1, 100, 100, 0, 0) -> size" to {
                // Width and height go in as 100 and are printed as WIDTHxHEIGHT, so a hook that
                // changes the constructor arguments shows in the output.
                val info = call(webpInfo, null, 1, 100, 100, 0, 0L) as com.whatsapp.stickers.WebpInfo
                "${info.width}x${info.height}"
            },
            "X.2XU.A00(file, true, name)" to { call(stickerCheck, X.`2XU`(), File("sticker.webp"), true, "name") },
            "ViewProfilePhoto.onCreateOptionsMenu(menu) -> first item visible" to {
                // A one-item menu whose first item's visibility onCreateOptionsMenu sets.
                val m = menu(1)
                call(method(com.whatsapp.profile.ViewProfilePhoto::class.java, "onCreateOptionsMenu", Menu::class.java), com.whatsapp.profile.ViewProfilePhoto(), m)
                m.getItem(0).isVisible
            },
            "X.2tq.A03() -> X.39d.A0B()" to { X.`2tq`().A03() },
            "Bundle.getInt(menu_style) stored 3" to { call(method(BaseBundle::class.java, "getInt", String::class.java), Bundle().apply { putInt("menu_style", 3) }, "menu_style") },
            "X.Chat(\"12345@host\").jid() -> Module.contactNumber" to { call(method(X.Chat::class.java, "jid"), X.Chat("12345@host")); "'${Module.contactNumber}' group=${Module.isGroupChat}" },
            "X.Chat.onCreateOptionsMenu(2 items) -> items" to { val m = menu(2); call(method(X.Chat::class.java, "onCreateOptionsMenu", Menu::class.java), X.Chat("1@host"), m); m.size() },
            "X.Boot.onCreate() -> StartupTask posted on the main looper" to { call(method(X.Boot::class.java, "onCreate"), X.Boot()); shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() > 0 },
            "X.Label.setTypeface(DEFAULT) -> font replaced" to { val l = X.Label(); call(method(X.Label::class.java, "setTypeface", Typeface::class.java), l, Typeface.DEFAULT); l.shown !== Typeface.DEFAULT },
            "X.Links.open(https://example.org/)" to { call(method(X.Links::class.java, "open", String::class.java), X.Links(), "https://example.org/") },
            "X.Links.share(https://example.org/)" to { call(method(X.Links::class.java, "share", String::class.java), X.Links(), "https://example.org/") },
            "AssetManager.open(emoji/smile.png)" to {
                // The returned stream is read into a string and closed. The text writeFiles put in
                // the pack file identifies that file if it is the one opened.
                call(method(AssetManager::class.java, "open", String::class.java), context.assets, "emoji/smile.png").let { (it as java.io.InputStream).use { s -> String(s.readBytes()) } }
            },
            "Utilities.isXposedModuleEnabled / getXposedVersion" to {
                // Utilities is found by name and called on its INSTANCE field, the singleton of a
                // Kotlin object, so hooks on its methods apply.
                val utilities = Class.forName("com.renvovik.watweaker.utils.Utilities")
                val instance = utilities.getField("INSTANCE").get(null)
                "${call(utilities.getDeclaredMethod("isXposedModuleEnabled"), instance)} / ${call(utilities.getDeclaredMethod("getXposedVersion"), instance)}"
            },
            "resources color primary" to { "#" + Integer.toHexString(res.getColor(res.resId("color/primary"), null)) },
            "layout conversation -> camera button width" to { res.inflateConversation(context).findViewById<View>(res.resId("id/camera_btn")).layoutParams.width },
        )
    }

    /**
     * Any Throwable becomes "Name: message", so one failing probe neither stops the rest nor
     * shifts the before/after pairing.
     */
    fun runProbe(probe: () -> Any?): String = try {
        probe().toString()
    } catch (t: Throwable) {
        t.javaClass.simpleName + ": " + t.message
    }

    /** Files the run reads: an emoji pack with one file, the font. */
    fun writeFiles() {
        val base = Environment.getExternalStorageDirectory().path
        // The pack file holds plain text rather than image data, so the AssetManager probe can
        // print it.
        File("$base/WATweaker/Resources/$EMOJI_PACK/smile.png").apply { parentFile!!.mkdirs(); writeText("PNG from pack $EMOJI_PACK") }
        // The font file is 16 zero bytes.
        File("$base/WATweaker/Fonts/GlobalUI.ttf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
    }

    /** The whole run, printed: results before the start, hooks installed, results after. */
    fun run(prefsFile: File, out: PrintStream = System.out) {
        // Preferences, patch and files must all be in place before start reads them.
        copyPrefs(prefsFile)
        writePatch()
        writeFiles()
        out.println("preferences: $prefsFile")
        // These probes run against plain TargetResources before start has installed anything in
        // this run.
        val before = probes(TargetResources(context().resources)).map { (label, p) -> label to runProbe(p) }
        val started = start(out)
        hookLines(started.res).forEach { out.println(it) }
        // Only the values are kept. Both passes come from probes() in the same order, so zip pairs
        // each label from the first pass with its after value.
        val after = probes(started.res).map { (_, p) -> runProbe(p) }
        before.zip(after).forEach { (b, a) -> out.println("${b.first}: before=${b.second} after=$a") }
    }
}

/** `mvn -q test-compile exec:exec -Dexec.args="-cp %classpath com.renvovik.watweaker.xposedmodule.XposedHostMain [prefs.xml]"` */
object XposedHostMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // The path travels as a system property because JUnitCore creates Run itself and cannot
        // pass it arguments; the default is tweaks-on.xml.
        System.setProperty("xposed.host.prefs", args.firstOrNull() ?: "src/test/resources/xposed/tweaks-on.xml")
        // Running through JUnitCore gives Run the Robolectric runner with the SDK and Application
        // that its @Config sets.
        val result = JUnitCore.runClasses(Run::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // Exits with status 0 only when the run had no failures.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @Config(sdk = [35], application = android.app.Application::class)
    class Run {
        @Test
        fun run() = XposedHost.run(File(System.getProperty("xposed.host.prefs")!!).absoluteFile)
    }
}
