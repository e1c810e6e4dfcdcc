/*
 * Shows a preference screen of chat tweaks stored in the watweaker_xposed preferences file. It
 * warns when either of two risky switches is turned on and lets two color preferences be picked
 * from a fixed palette. onAttach binds the host as the color callback. onCreatePreferences chooses
 * the file and mode and registers the change listener, which onDestroy removes. Clicks on the two
 * color keys pass through onPreferenceClick into show, whose dialog hands the chosen color back to
 * the host; nothing here writes the color to preferences.
 */
package com.renvovik.watweaker.fragment.xposedtweaks

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import app.chatmanager.DismissByIdListener
import com.renvovik.watweaker.R
import com.renvovik.watweaker.utils.Utilities
import app.dialog.AlertDialogBuilder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import dialog.ColorPickerDialog
import app.listeners.DialogClickListener
import app.listeners.TweakDialogClickListener
import app.prefs.DismissDialogListener
import app.prefs.SettingsFragment

class ChatTweaksFragment : SettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Assigned in onAttach from the host context, which happens before any preference can be
     * clicked, so the OK button in show finds it initialised.
     */
    lateinit var mCallback: ColorPickerDialog.OnColorSelectedListener
    /**
     * Lazy, so the file is read the first time onCreate checks it; -1 means the key is absent,
     * while a null sharedPreferences yields null instead.
     */
    private val waVersionMinor by lazy {
        preferenceManager.sharedPreferences?.getInt("wa_version_minor", -1)
    }
    private val waVersionRevision by lazy {
        preferenceManager.sharedPreferences?.getInt("wa_version_revision", -1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement OnColorSelectedListener, or attaching fails with a ClassCastException.
            mCallback = context as ColorPickerDialog.OnColorSelectedListener
        } catch (ex: ClassCastException) {
            throw ClassCastException("$context must implement ISelectColor")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an absent wa_version_minor raises the prompt; any stored number, or null
        // preferences, skips it.
        if (waVersionMinor == -1) {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.attention_dialog_title)
                setMessage(R.string.alert_wa_mod)
                setPositiveButton(R.string.yes_upper, TweakDialogClickListener(2, this@ChatTweaksFragment))
                setNegativeButton(R.string.no_upper, DialogClickListener(2, this@ChatTweaksFragment))
            }.show()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        preferenceManager.apply {
            sharedPreferencesName = "watweaker_xposed"
            //noinspection WorldReadableFiles
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || Utilities.getXposedVersion() >= 93) {
                sharedPreferencesMode = Context.MODE_WORLD_READABLE
            }
        }.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        // Inflated after the file name and mode are set, so these preferences bind to
        // watweaker_xposed.
        addPreferencesFromResource(R.xml.xposed_chat_tweaks)

        // Both color keys route clicks to onPreferenceClick; if a key is not in the XML,
        // findPreference returns null and the assignment is skipped.
        findPreference<Preference>("contact_about_background_color")?.onPreferenceClickListener = this
        findPreference<Preference>("contact_about_text_color")?.onPreferenceClickListener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreatePreferences so the file stops calling into a
        // destroyed fragment.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Each warning shows only when its key changes to true; switching it off, or changing any
     * other key, shows nothing. The two branches share title and message and differ only in the OK
     * listener.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == "revokeAllMessages" && sharedPreferences.getBoolean("revokeAllMessages", false)) {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.ban_risk_title)
                setMessage(R.string.dialog_risk)
                setPositiveButton(android.R.string.ok, DismissByIdListener(2))
            }.show()
        }
        if (key == "forced_stickers" && sharedPreferences.getBoolean("forced_stickers", false)) {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.ban_risk_title)
                setMessage(R.string.dialog_risk)
                setPositiveButton(android.R.string.ok, DismissDialogListener(0))
            }.show()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val key: String? = preference.key
        val context: Context = preference.context
        // The stored color is read with a resource color as fallback, so a first open with nothing
        // saved preselects inchat_about_bg_color or inchat_about_text_color.
        when (key) {
            "contact_about_background_color" -> show(
                R.string.chat_tweak_contact_about_background_color_title,
                preferenceManager.sharedPreferences!!.getInt(
                    "contact_about_background_color",
                    ContextCompat.getColor(context, R.color.inchat_about_bg_color)
                ),
                "contact_about_background_color", preference
            )
            "contact_about_text_color" -> show(
                R.string.chat_tweak_contact_about_text_color_title,
                preferenceManager.sharedPreferences!!.getInt(
                    "contact_about_text_color",
                    ContextCompat.getColor(context, R.color.inchat_about_text_color)
                ),
                "contact_about_text_color", preference
            )
        }
        // Returning false tells the Preference framework the click was not consumed.
        return false
    }

    /**
     * Offers a fixed palette of 19 colors with input preselected, and reports the result through
     * mCallback together with key and preference.
     */
    fun show(title: Int, input: Int, key: String, preference: Preference) {
        val list = intArrayOf(
            Color.parseColor("#F44336"),
            Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#673AB7"),
            Color.parseColor("#3F51B5"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#03A9F4"),
            Color.parseColor("#00BCD4"),
            Color.parseColor("#009688"),
            Color.parseColor("#4CAF50"),
            Color.parseColor("#8BC34A"),
            Color.parseColor("#CDDC39"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#FFC107"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#FF5722"),
            Color.parseColor("#795548"),
            Color.parseColor("#9E9E9E"),
            Color.parseColor("#607D8B")
        )
        // Starts at input and only the selection lambda changes it: OK before any pick passes no other
        // than input.
        var selectedColor = input
        // Only the positive button reports a color; cancelling or dismissing the dialog calls
        // nothing, so the host sees no change.
        MaterialDialog(requireContext()).apply {
            title(title)
            colorChooser(list, initialSelection = input, selection = { _, color -> selectedColor = color })
            positiveButton(android.R.string.ok, click = {
                mCallback.onColorSelected(selectedColor, key, preference)
            })
        }.show()
    }
}
