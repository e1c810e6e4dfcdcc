/*
 * Gives each listed type/name an id, answers getIdentifier and getColor for those names in the
 * target package, and builds the conversation layout in code so that layout hooks registered
 * through XResources run over it. Ids come from list position, so the list order fixes every id.
 * getColor answers from its own table until the module registers a replacement for that id.
 */
package com.renvovik.watweaker.xposedmodule

import android.content.res.Resources
import android.content.res.XResources
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.content.Context
import android.view.View

/**
 * Stand-in of the target app's resources for the Xposed host and tests: the resource names the
 * module looks up in com.whatsapp, with their own ids and colours, and the layouts built as views.
 */
class TargetResources(base: Resources) : XResources(base) {
    private val names = listOf(
        "color/primary", "color/primary_v2", "color/status_seen", "color/accent_highlight", "dimen/tab_height",
        "layout/home", "layout/conversations_tip_row", "layout/conversation", "layout/conversation_actionbar",
        "id/header", "id/tabs", "id/conversations_row_tip_tv", "id/input_layout_content", "id/camera_btn",
        "id/input_attach_button", "id/emoji_picker_btn", "id/buttons", "id/send_container", "id/voice_note_btn",
        "id/conversation_contact_photo", "id/conversation_layout", "id/footer"
    )
    private val colors = mapOf("primary" to Color.parseColor("#ff075e54"), "primary_v2" to Color.parseColor("#ff075e54"),
        "status_seen" to Color.GRAY, "accent_highlight" to Color.GREEN)

    /**
     * Ids start at 0x7e000001 and follow list position, so "color/status_seen" at index 2 gets
     * 0x7e000003. A name that is not listed fails require, with the name as the message.
     */
    fun resId(typeAndName: String): Int = 0x7e000001 + names.indexOf(typeAndName).also { require(it >= 0) { typeAndName } }

    /**
     * Only lookups with defPackage "com.whatsapp" and a listed type/name get these ids; every
     * other lookup goes to the base resources.
     */
    override fun getIdentifier(name: String, defType: String?, defPackage: String?): Int =
        if (defPackage == "com.whatsapp" && "$defType/$name" in names) resId("$defType/$name") else super.getIdentifier(name, defType, defPackage)

    override fun getColor(id: Int, theme: Theme?): Int {
        // Finds the table entry whose computed id equals the requested one; this is null for ids
        // outside the colour table.
        val own = colors.entries.firstOrNull { resId("color/${it.key}") == id }?.value
        // A table colour wins only while no replacement is registered for the id. Once the module
        // replaces it, XResources answers, which is how the tests see the module's colours.
        return if (own != null && id !in replacements()) own else super.getColor(id, theme)
    }

    /** The target's "conversation" layout: the input row with its buttons, the send container. */
    fun inflateConversation(context: Context): View = LinearLayout(context).apply {
        // Each of the three input buttons gets 48x48 LayoutParams, the width the tests read back.
        // The finished root goes through callLayoutHooks with the conversation layout id, and its
        // result is what this method returns.
        addView(LinearLayout(context).apply {
            id = resId("id/input_layout_content")
            for (child in listOf("id/camera_btn", "id/input_attach_button", "id/emoji_picker_btn")) {
                addView(ImageView(context).apply { id = resId(child) }, LinearLayout.LayoutParams(48, 48))
            }
        })
        addView(FrameLayout(context).apply { id = resId("id/buttons") })
        addView(FrameLayout(context).apply {
            id = resId("id/send_container")
            addView(ImageView(context).apply { id = resId("id/voice_note_btn") }, FrameLayout.LayoutParams(48, 48))
        })
    }.let { callLayoutHooks(resId("layout/conversation"), it) }
}
