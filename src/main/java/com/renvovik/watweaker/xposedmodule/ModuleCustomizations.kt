/*
 * Customizes the com.whatsapp app's resources and layouts through Xposed resource hooks, driven by
 * switches and colors stored in the module's shared preferences. initZygote records the module's
 * APK path first. Later, when the target package's resources are initialized,
 * handleInitPackageResources builds module resources from that path, copies every preference into
 * fields, and then, for each enabled switch, replaces color, dimen or drawable values or registers
 * layout-inflation hooks that shrink or hide views. The layout hooks run afterwards, each time
 * their layout is inflated, and read the fields captured during setup. One hook also queries the
 * app's local contacts database through getAboutFromDb to show a contact's status text above the
 * conversation.
 */
package com.renvovik.watweaker.xposedmodule

import android.content.Context
import android.content.res.Resources
import android.content.res.XModuleResources
import android.content.res.XResources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.view.get

import com.renvovik.watweaker.R

import de.robv.android.xposed.IXposedHookInitPackageResources
import de.robv.android.xposed.IXposedHookZygoteInit
import de.robv.android.xposed.XSharedPreferences
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_InitPackageResources
import de.robv.android.xposed.callbacks.XC_LayoutInflated

import java.io.File

// CZT: Customization Tweak

@Keep
class ModuleCustomizations : IXposedHookInitPackageResources, IXposedHookZygoteInit {

    /**
     * Holds the module's resources object so the layout hooks can reach it after setup. It is
     * assigned only in handleInitPackageResources, and only after both the package check and the
     * enable_module check pass.
     */
    companion object {
        /**
         * Reading it before assignment throws. The hide-home-tabs step reads it inside its own
         * try, so if creation failed, that step ends with its own log line.
         */
        lateinit var modResources : XModuleResources
    }

    /**
     * Filled by initZygote with the module APK path and passed to XModuleResources.createInstance.
     * This relies on initZygote having run first, which Xposed does at zygote start.
     */
    private var MODULE_PATH = ""
    /**
     * Created on first access and then kept for the life of the process, so reload() runs only
     * once here. Preference changes saved afterwards are not seen until the process starts again.
     */
    private val modulePreferences: XSharedPreferences by lazy {
        val preferences = XSharedPreferences("com.renvovik.watweaker", "watweaker_xposed")
        // World-readable preferences only on older Android versions or newer Xposed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || XposedBridge.getXposedVersion() >= 93) {
            preferences.makeWorldReadable()
        }
        // Loads the file contents after the readability step above, so every later getBoolean or
        // getInt call reflects the file as it was at this moment.
        preferences.reload()
        preferences
    }

    /**
     * Every replacement and layout hook below targets this package name, and resources and view
     * ids are looked up by name inside it.
     */
    private val WHATSAPP_PACKAGE = "com.whatsapp"
    /**
     * Resource ids that addResource assigns inside the target's resources. They stay 0 when
     * creating the module resources fails.
     */
    private var waNotificationIcon = 0
    private var waTweakerNotificationIcon = 0
    /**
     * All of these flags and colors are overwritten from preferences on each
     * handleInitPackageResources call that passes its checks. The initial values only matter
     * before that.
     */
    private var enableColorsCustomization = false
    private var enableHideHomeTabs = false
    private var enableHideArchivedChats = false
    private var enableReplaceImagesResources = false
    private var enableHideCameraButton = false
    private var enableHideAttachmentButton = false
    private var enableHideEmojiPickerButton = false
    private var enableHideVoiceNoteButton = false
    private var enableHideProfilePhoto = false
    private var enableShowContactAboutInChat = false
    private var toolbarColor = 0
    private var statusSeenColor = 0
    private var statusUnseenColor = 0
    /**
     * Same defaults as the matching preference lookups below: a half-transparent black background
     * with white text.
     */
    private var contactAboutBgColor = Color.parseColor("#80000000")
    private var contactAboutTextColor = Color.WHITE


    private fun getAboutFromDb(context: Context): String? {
        val dbPath = SQLiteDatabase.openDatabase(context.getDatabasePath("wa.db").path, null, SQLiteDatabase.OPEN_READONLY)
        // The number goes in as a bound argument rather than being pasted into the SQL text, so
        // quote characters in it do not alter the statement.
        val cursor = dbPath.rawQuery("SELECT status from wa_contacts where jid LIKE ?", arrayOf("%${Module.contactNumber}@s.whatsapp.net%"))
        return if (cursor.moveToFirst()) {
            // The stored status may be null, which is why the return type is nullable.
            cursor.getString(cursor.getColumnIndex("status"))
        } else {
            "ERROR"
        }.also {
            // also runs after either branch has produced the value, so the cursor and database are
            // closed whether or not a row was found, and that value is still returned.
            cursor.close()
            dbPath.close()
        }
    }

    /**
     * Xposed calls this as each package's resources are initialized. Everything after the package
     * check applies only to the target app, and replacements and hooks are registered once per
     * resource initialization.
     */
    override fun handleInitPackageResources(resparam: XC_InitPackageResources.InitPackageResourcesParam?) {
        // Load Modules Resources on WA package
        if (resparam == null || resparam.packageName != WHATSAPP_PACKAGE) {
            return
        }

        // The module runs unless enable_module is explicitly saved as false, so a missing key
        // leaves it on.
        if (!modulePreferences.getBoolean("enable_module", true)) {
            return
        }

        try {
            // Builds the module's own resources on top of the target's resources, using the path
            // that initZygote stored. A failure here is only logged, and preference loading
            // continues.
            modResources = XModuleResources.createInstance(MODULE_PATH, resparam.res)

            // The icons come from the module's resources, so they are added only when those exist;
            // the hooks below still run without them.
            //Load WA notifications icon
            waNotificationIcon = resparam.res.addResource(modResources, R.drawable.ic_wa_notification)
            waTweakerNotificationIcon = resparam.res.addResource(modResources, R.drawable.ic_wa_tweaker_notification)
        } catch (e: Throwable) {
            XposedBridge.log("WA TWEAKER [CUSTOMIZATIONS] ERROR: Unable to create Resources Instance (incompatible ROM)")
        }

        //Load user preferences
        //CZT: Customization Tweaks

        enableColorsCustomization = modulePreferences.getBoolean("enable_colors_customization", false)
        enableHideHomeTabs = modulePreferences.getBoolean("hide_home_tabs", false)
        enableHideArchivedChats = modulePreferences.getBoolean("hide_archived_chats", false)
        enableReplaceImagesResources = modulePreferences.getBoolean("replace_images_resources", false)
        enableHideCameraButton = modulePreferences.getBoolean("hide_camera_btn", false)
        enableHideAttachmentButton = modulePreferences.getBoolean("hide_attachment_btn", false)
        enableHideEmojiPickerButton = modulePreferences.getBoolean("hide_emoji_btn", false)
        enableHideVoiceNoteButton = modulePreferences.getBoolean("hide_voice_note_btn", false)
        enableHideProfilePhoto = modulePreferences.getBoolean("hide_profile_photo", false)
        // The color preferences fall back to these fixed ARGB values when they are not set.
        toolbarColor = modulePreferences.getInt("toolbar_color", Color.parseColor("#ff075e54"))
        statusSeenColor = modulePreferences.getInt("status_seen_color", Color.parseColor("#ffbbbec4"))
        statusUnseenColor = modulePreferences.getInt("status_unseen_color", Color.parseColor("#ff1dbea5"))
        enableShowContactAboutInChat = modulePreferences.getBoolean("show_contact_about_in_chat", false)
        contactAboutBgColor = modulePreferences.getInt("contact_about_background_color", Color.parseColor("#80000000"))
        contactAboutTextColor = modulePreferences.getInt("contact_about_text_color", Color.WHITE)

        // Replaces four named color resources of the target, so every place that resolves them
        // gets the chosen colors. primary and primary_v2 both take the toolbar color, and
        // accent_highlight takes the unseen-status color.
        if (enableColorsCustomization) {
            //CZT_1: Change Default Color Scheme
            try {
                resparam.res.setReplacement(WHATSAPP_PACKAGE, "color", "primary", toolbarColor)
                resparam.res.setReplacement(WHATSAPP_PACKAGE, "color", "primary_v2", toolbarColor)
                resparam.res.setReplacement(WHATSAPP_PACKAGE, "color", "status_seen", statusSeenColor)
                resparam.res.setReplacement(WHATSAPP_PACKAGE, "color", "accent_highlight", statusUnseenColor)
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_1. Send a report via email please.")
            }
        }

        if (enableHideHomeTabs) {
            //CZT_2: Hide Home Tabs
            try {
                // Forwards the target's tab_height dimen to the module's own tab_height value, so
                // the tab strip's height comes from the module's resources. This is why
                // modResources must exist for this step.
                resparam.res.setReplacement(WHATSAPP_PACKAGE, "dimen", "tab_height", modResources.fwd(R.dimen.tab_height))

                // Each time the home layout is inflated, the children of its header LinearLayout
                // are scanned. The child whose id matches the target's tabs id gets zero-size
                // parameters and GONE visibility, so it neither shows nor takes space.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "home", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam?) {
                        if (liparam == null) return
                        val mainLayout = liparam.view.findViewById<LinearLayout>(liparam.res.getIdentifier(
                                "header",
                                "id",
                                WHATSAPP_PACKAGE))

                        // The tabs id is resolved again for every child. A header with no matching
                        // child is left unchanged.
                        mainLayout.let {
                            (0 until it.childCount).forEach { i ->
                                val v = it[i]

                                if (v.id == (liparam.res as Resources).getIdentifier(
                                                "tabs",
                                                "id",
                                                WHATSAPP_PACKAGE)) {
                                    val param = LinearLayout.LayoutParams(0, 0)
                                    v.layoutParams = param
                                    v.visibility = View.GONE
                                }
                            }
                        }
                    }
                })
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_2. Send a report via email please.")
            }
        }

        if (enableHideArchivedChats) {
            //CZT_4: Hide "Archived Chats"
            try {
                // On every inflation of conversations_tip_row, the tip TextView gets zero-width,
                // zero-height frame parameters. Its visibility is not changed, so it still exists
                // but occupies no space.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversations_tip_row", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val hideArchivedChats = liparam.view.findViewById<TextView>(liparam.res.getIdentifier(
                                "conversations_row_tip_tv",
                                "id",
                                WHATSAPP_PACKAGE))

                        val params = FrameLayout.LayoutParams(0, 0)
                        hideArchivedChats.layoutParams = params
                    }
                })
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_4. Send a report via email please.")
            }
        }

        if (enableReplaceImagesResources) {
            //CZT_9: Replace Image Resources
            try {
                // Picks the density folder name from the exact display density. Any value not
                // listed, such as 2.625, falls back to xhdpi, while exactly 3.0 maps to xxhdpi.
                val density = (resparam.res as Resources).displayMetrics.density
                val folder = when (density) {
                    0.75f -> "ldpi"
                    1.0f -> "mdpi"
                    1.5f -> "hdpi"
                    2.0f -> "xhdpi"
                    3.0f -> "xxhdpi"
                    4.0f -> "xxxhdpi"
                    else -> "xhdpi"
                }
                
                // Each file in this folder replaces the target drawable named like the file
                // without its extension, so xxhdpi/ic_example.png replaces the drawable
                // ic_example. Nothing is replaced when the folder does not exist.
                val themeFolder = File("/sdcard/WATweaker/Resources/Theme/$folder/")
                if (themeFolder.exists()) {
                    themeFolder.listFiles().forEach { themePic ->
                        try {
                            // Each replacement has its own try, so a name the target lacks is
                            // logged with that file's name and the remaining files are still
                            // processed.
                            resparam.res.setReplacement(WHATSAPP_PACKAGE, "drawable", themePic.nameWithoutExtension, object : XResources.DrawableLoader() {
                                // Called when the target loads the replaced drawable. The file at
                                // themePic.path is decoded inside this call each time it runs.
                                override fun newDrawable(res: XResources, id: Int): Drawable {
                                    var bitmap: Bitmap? = null
                                    val d = Drawable.createFromPath(themePic.path)

                                    if (d != null) {
                                        val width = d.intrinsicWidth
                                        val height = d.intrinsicHeight
                                        // Bitmap drawables are reused as is when the decoded
                                        // bitmap already matches the intrinsic size, and are
                                        // scaled to it otherwise. For example, a 48x48 bitmap
                                        // reporting a 96x96 intrinsic size becomes a filtered
                                        // 96x96 copy.
                                        if (d is BitmapDrawable) {
                                            val bd = d as BitmapDrawable?
                                            if (bd!!.bitmap == null) throw IllegalArgumentException("bitmap is null")
                                            bitmap = if (width == bd.bitmap.width && height == bd.bitmap.height) {
                                                bd.bitmap
                                            } else {
                                                Bitmap.createScaledBitmap(bd.bitmap, width, height, true)

                                            }
                                        } else {
                                            // Other drawable types are drawn into a new ARGB_8888
                                            // bitmap of their intrinsic size. The bounds are saved
                                            // first and restored after drawing because setBounds
                                            // changes the drawable itself.
                                            val previousBounds = d.bounds

                                            val left = previousBounds.left
                                            val top = previousBounds.top
                                            val right = previousBounds.right
                                            val bottom = previousBounds.bottom

                                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                                            d.setBounds(0, 0, width, height)
                                            d.draw(Canvas(bitmap))

                                            d.setBounds(left, top, right, bottom)
                                        }
                                    }

                                    // The returned drawable is always a BitmapDrawable whose
                                    // target density comes from the target's display metrics, so
                                    // it is scaled for the current screen.
                                    val ret = BitmapDrawable(bitmap)
                                    ret.setTargetDensity((res as Resources).displayMetrics)

                                    return ret
                                }
                            })
                        } catch (t: Throwable) {
                            t.cause
                            t.message
                            XposedBridge.log("WA TWEAKER [CUSTOMIZATION]: Theme - Unable to replace the resource " + themePic.name)
                        }
                    }
                }

            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_9. Send a report via email please.")
            }
        }

        if (enableHideCameraButton) {
            //CZT_29: Hide Camera Button
            try {
                // Zero-size LinearLayout parameters collapse the camera_btn child of
                // input_layout_content without changing its visibility. The attachment, emoji and
                // voice-note hooks are registered separately on the same conversation layout, and
                // all of them run on each inflation.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversation", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val mainLayout = liparam.view.findViewById<LinearLayout>(liparam.res.getIdentifier(
                                "input_layout_content",
                                "id",
                                WHATSAPP_PACKAGE))

                        mainLayout.let {
                            (0 until it.childCount).forEach { i ->
                                val v = it[i]
                                //Hide new camera button
                                if (v.id == (liparam.res as Resources).getIdentifier(
                                                "camera_btn",
                                                "id",
                                                WHATSAPP_PACKAGE)) {
                                    val param = LinearLayout.LayoutParams(0, 0)
                                    v.layoutParams = param
                                }
                            }
                        }
                    }
                })
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_29. Send a report via email please.")
            }
        }

        if (enableHideAttachmentButton) {
            //CZT_30: Hide Attachment Button
            try {
                // Same pattern as the camera hook, applied to the input_attach_button child.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversation", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val mainLayout = liparam.view.findViewById<LinearLayout>(liparam.res.getIdentifier(
                                "input_layout_content",
                                "id",
                                WHATSAPP_PACKAGE))

                        mainLayout.let {
                            (0 until it.childCount).forEach { i ->
                                val v = it[i]
                                //Hide attachment button
                                if (v.id == (liparam.res as Resources).getIdentifier(
                                                "input_attach_button",
                                                "id",
                                                WHATSAPP_PACKAGE)) {
                                    val param = LinearLayout.LayoutParams(0, 0)
                                    v.layoutParams = param
                                }
                            }
                        }
                    }
                })
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_30. Send a report via email please.")
            }
        }

        if (enableHideEmojiPickerButton) {
            //CZT_31: Hide Emoji Picker Button
            try {
                // Same pattern again, applied to the emoji_picker_btn child.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversation", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val mainLayout = liparam.view.findViewById<LinearLayout>(liparam.res.getIdentifier(
                                "input_layout_content",
                                "id",
                                WHATSAPP_PACKAGE))

                        mainLayout.let {
                            (0 until it.childCount).forEach { i ->
                                val v = it[i]
                                //Hide new emoji button
                                if (v.id == (liparam.res as Resources).getIdentifier(
                                                "emoji_picker_btn",
                                                "id",
                                                WHATSAPP_PACKAGE)) {
                                    val param = LinearLayout.LayoutParams(0, 0)
                                    v.layoutParams = param
                                }
                            }
                        }
                    }
                })
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_31. Send a report via email please.")
            }
        }

        if (enableHideVoiceNoteButton) {
            //CZT_32: Hide Voice Note Button
            try {
                // Two hooks are registered here. This one hides the whole buttons FrameLayout, and
                // the next collapses and hides voice_note_btn inside send_container.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversation", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val buttons = liparam.view.findViewById<FrameLayout>(liparam.res.getIdentifier(
                                "buttons",
                                "id",
                                WHATSAPP_PACKAGE))

                        buttons.setVisibility(View.GONE)
                    }
                })

                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversation", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val mainLayout = liparam.view.findViewById<FrameLayout>(liparam.res.getIdentifier(
                                "send_container",
                                "id",
                                WHATSAPP_PACKAGE))

                        mainLayout.let {
                            (0 until it.childCount).forEach { i ->
                                val v = it[i]
                                //Hide voice note button
                                if (v.id == (liparam.res as Resources).getIdentifier(
                                                "voice_note_btn",
                                                "id",
                                                WHATSAPP_PACKAGE)) {
                                    // FrameLayout parameters are used because this child's parent
                                    // is the send_container FrameLayout.
                                    val param = FrameLayout.LayoutParams(0, 0)
                                    v.layoutParams = param
                                    v.visibility = View.GONE
                                }
                            }
                        }
                    }
                })

            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_32. Send a report via email please.")
            }
        }

        if (enableHideProfilePhoto) {
            //CZT_33: Hide Profile Photo Thumbnail
            try {
                // Finds the contact photo, treats its parent as a FrameLayout, and collapses every
                // child of that parent to zero size, not just the photo.
                resparam.res.hookLayout(WHATSAPP_PACKAGE, "layout", "conversation_actionbar", object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam) {
                        val view2 = liparam.view.findViewById<View>(liparam.res.getIdentifier(
                                "conversation_contact_photo",
                                "id",
                                WHATSAPP_PACKAGE))

                        val viewParent = view2.parent as FrameLayout

                        viewParent.let {
                            (0 until viewParent.childCount).forEach { i ->
                                when (viewParent.getChildAt(i)) {
                                    is ImageView -> {
                                        // ImageView children are collapsed and also have their
                                        // image set to the module's one_pixel drawable id.
                                        viewParent.getChildAt(i).layoutParams = FrameLayout.LayoutParams(0, 0)

                                        (viewParent.getChildAt(i) as ImageView).setImageResource(R.drawable.one_pixel)

                                    }
                                    is View -> {
                                        if (viewParent.getChildAt(i) != null) {
                                            viewParent.getChildAt(i).layoutParams = FrameLayout.LayoutParams(0, 0)
                                        }
                                    }
                                    is ViewStub -> {
                                        viewParent.getChildAt(i).layoutParams = FrameLayout.LayoutParams(0, 0)
                                    }
                                }
                            }
                        }

                    }
                })

            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CZT_33. Send a report via email please.")
            }
        }

        if (enableShowContactAboutInChat) {
            //CT_14: Show user about in chat top
            try {
                // Hooks the layout by a fixed numeric resource id rather than by name, so this
                // hook only matches while the target's compiled id equals this value.
                resparam.res.hookLayout(2131558798, object : XC_LayoutInflated() {
                    override fun handleLayoutInflated(liparam: LayoutInflatedParam?) {
                        if (liparam == null) return

                        val view1 = liparam.view.findViewById<RelativeLayout>(liparam.res.getIdentifier(
                                "conversation_layout",
                                "id",
                                WHATSAPP_PACKAGE))

                        // The footer's id is the anchor that keeps the repositioned chat content
                        // above the footer.
                        val view3 = liparam.view.findViewById<View>((liparam.res as Resources).getIdentifier(
                                "footer",
                                "id",
                                WHATSAPP_PACKAGE))

                        // The child at index 3 of conversation_layout is the view moved below the
                        // new status text, so this step depends on the layout's child order.
                        val view4 = view1.getChildAt(3)
                        val layoutParams = (RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                        layoutParams.addRule(RelativeLayout.ABOVE, view3.id)

                        val view2 = TextView(view1.context)
                        // Reads the contact's status from the database during inflation. contains
                        // is used, so the text is hidden both for the "ERROR" fallback and for any
                        // status that includes that word.
                        view2.text = getAboutFromDb(view1.context)

                        if (view2.text != null) {
                            if (view2.text.contains("ERROR")) {
                                view2.visibility = View.GONE
                            }

                        } else {
                            view2.visibility = View.GONE
                        }

                        view2.setTextColor(contactAboutTextColor)
                        // A generated id is required because the BELOW rule added later refers to
                        // the new view by its id.
                        view2.id = View.generateViewId()
                        view2.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        view2.setBackgroundColor(contactAboutBgColor)

                        // Full width and content height, pinned to the top of conversation_layout.
                        val layoutParams2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP)

                        view2.layoutParams = layoutParams2

                        view1.addView(view2)

                        // Together with the ABOVE footer rule, this stretches the child at index 3
                        // over the space between the status text and the footer.
                        layoutParams.addRule(RelativeLayout.BELOW, view2.id)

                        view4.layoutParams = layoutParams
                    }

                })
            } catch (e: Throwable) {
                XposedBridge.log("WA TWEAKER [CUSTOMIZATION] ERROR: An error occurred while enabling CT_14. Send a report via email please.")
            }
        }
    }

    /**
     * Xposed calls this once at zygote start, before any package's resources are initialized. A
     * null parameter or null path leaves the path empty.
     */
    override fun initZygote(startupParam: IXposedHookZygoteInit.StartupParam?) {
        MODULE_PATH = startupParam?.modulePath ?: ""
    }

}
