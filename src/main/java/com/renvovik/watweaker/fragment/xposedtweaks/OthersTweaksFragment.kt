/*
 * Shows the other-tweaks preference screen. It hides entries based on the stored release type and
 * WhatsApp minor version, and warns when the group-limit switch is turned on. Unlike the other two
 * screens, onCreatePreferences sets no file name or mode, so it works on whatever file
 * preferenceManager already uses. The change listener is registered before inflation and before
 * the cleanup edit, and removed in onDestroy.
 */
package com.renvovik.watweaker.fragment.xposedtweaks

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import app.chatmanager.OthersDismissListener
import com.renvovik.watweaker.R
import app.dialog.AlertDialogBuilder
import app.listeners.TweakDialogClickListener
import app.prefs.OthersTweaksClickListener
import app.prefs.SettingsFragment

class OthersTweaksFragment : SettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    private val waVersionMinor by lazy {
        preferenceManager.sharedPreferences?.getInt("wa_version_minor", -1)
    }
    private val waVersionRevision by lazy {
        preferenceManager.sharedPreferences?.getInt("wa_version_revision", -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent wa_version_minor gives -1 and shows the prompt; here TweakDialogClickListener
        // sits on the negative button, not the positive one.
        if (waVersionMinor == -1) {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.attention_dialog_title)
                setMessage(R.string.alert_wa_mod)
                setPositiveButton(R.string.yes_upper, OthersTweaksClickListener(0, this@OthersTweaksFragment))
                setNegativeButton(R.string.no_upper, TweakDialogClickListener(3, this@OthersTweaksFragment))
            }.show()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        preferenceManager.sharedPreferences?.also { it.registerOnSharedPreferenceChangeListener(this) }
        addPreferencesFromResource(R.xml.xposed_others_tweaks)
        preferenceManager.sharedPreferences?.also {
            // A missing release_type counts as "beta"; only values starting with "stable" hide
            // both expiry preferences.
            val isStable: Boolean = it.getString("release_type", "beta")
                ?.startsWith("stable") == true
            if (isStable) {
                preferenceScreen.findPreference<Preference>("show_expiry_date")?.isVisible = false
                preferenceScreen.findPreference<Preference>("bypass_expiry_date")?.isVisible = false
            }
        }
        // Example: a minor version of 21 or higher hides disable_new_storage_usage and deletes its
        // stored value, while -1 from an absent key fails the check and leaves both. The removal
        // is written asynchronously by apply(). Because the listener is already registered, it
        // also reaches onSharedPreferenceChanged, which ignores that key.
        if (waVersionMinor!! >= 21) {
            preferenceScreen.findPreference<Preference>("disable_new_storage_usage")?.isVisible = false

            preferenceManager.sharedPreferences?.edit()?.apply {
                remove("disable_new_storage_usage")
                apply()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        // The notice appears only when remove_group_limit becomes true; turning it off shows
        // nothing.
        if (key == "remove_group_limit" && sharedPreferences.getBoolean("remove_group_limit", false)) {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.attention_dialog_title)
                setMessage(R.string.pref_bypass_group_limit_alert_v2)
                setPositiveButton(android.R.string.ok, OthersDismissListener(1))
            }.show()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
