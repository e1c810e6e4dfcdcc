/*
 * Shows the hidden-features preference screen over the watweaker_xposed file, with the same
 * missing-version prompt as the other tweak screens but its own positive-button listener. onCreate
 * may raise that prompt. onCreatePreferences picks the file and mode, registers the change
 * listener and inflates the XML, and onDestroy unregisters the listener. Change callbacks arrive
 * but trigger nothing.
 */
package com.renvovik.watweaker.fragment.xposedtweaks

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import com.renvovik.watweaker.R
import com.renvovik.watweaker.utils.Utilities
import app.dialog.AlertDialogBuilder
import app.listeners.DialogClickListener
import app.listeners.HiddenFeaturesClickListener
import app.prefs.SettingsFragment

class HiddenFeaturesFragment : SettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    private val waVersionMinor by lazy {
        preferenceManager.sharedPreferences?.getInt("wa_version_minor", -1)
    }
    private val waVersionRevision by lazy {
        preferenceManager.sharedPreferences?.getInt("wa_version_revision", -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prompts only when wa_version_minor is absent; the yes button uses
        // HiddenFeaturesClickListener with id 1 and this fragment.
        if (waVersionMinor == -1) {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.attention_dialog_title)
                setMessage(R.string.alert_wa_mod)
                setPositiveButton(R.string.yes_upper, HiddenFeaturesClickListener(1, this@HiddenFeaturesFragment))
                setNegativeButton(R.string.no_upper, DialogClickListener(2, this@HiddenFeaturesFragment))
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

        addPreferencesFromResource(R.xml.xposed_hidden_features)
    }

    override fun onDestroy() {
        super.onDestroy()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Empty body: the listener is still registered, so every change to the file reaches here and
     * is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
