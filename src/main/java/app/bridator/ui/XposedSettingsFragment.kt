/*
 * Shows the Xposed customization preferences from R.xml.xposed_customizations, stored in the
 * "watweaker_xposed" file. Clicks on four colour rows open a palette dialog. The picked colour is
 * not stored here but handed to the host activity through mCallback, which onAttach requires the
 * activity to implement. The emoji-pack row navigates to another fragment. An options menu, added
 * per view lifecycle, resets three colour keys and kills com.whatsapp background processes, or
 * subscribes to new-pack notifications. On M and later, both pausing and destroying the view call
 * Utilities.runInBackground with the activity.
 */
package app.bridator.ui

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.view.MenuProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.callbacks.TaskRouter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import dialog.ColorPickerDialog
import com.renvovik.watweaker.R
import com.renvovik.watweaker.utils.Utilities
import app.chatmanager.SupportDialogClickListener

class XposedSettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener, MenuProvider {

    /**
     * Assigned in onAttach from the host context. Every colour pick is delivered through it, so it
     * must be set before showColorPicker runs.
     */
    lateinit var mCallback: ColorPickerDialog.OnColorSelectedListener
    private val TAG = XposedSettingsFragment::class.java.simpleName

    /**
     * Shows a fixed palette of 19 colours, preselecting currentColor. On OK, the final value goes
     * to mCallback together with the preference key and row, so the host decides how to save it.
     */
    fun showColorPicker(titleRes: Int, currentColor: Int, key: String, prefButton: Preference) {
        val colors = intArrayOf(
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
        // Holds the picker's last reported value. If nothing is picked, OK reports the unchanged
        // currentColor.
        var mColor = currentColor
        val dialog = MaterialDialog(requireActivity())
        dialog.title(titleRes)
        // Each palette selection overwrites mColor with the chosen colour int, so after several
        // taps OK reports only the last one.
        dialog.colorChooser(colors, initialSelection = currentColor) { _, which -> mColor = which }
        // Only OK reports a colour. Closing the dialog any other way changes nothing.
        dialog.positiveButton(
            android.R.string.ok
        ) { _ ->
                mCallback.onColorSelected(mColor, key, prefButton)
            }
        dialog.show()
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "watweaker_xposed"
        // From API 24 the platform throws SecurityException for MODE_WORLD_READABLE preference
        // files. On those versions the mode is set only when getXposedVersion reports 93 or
        // higher.
        if (Build.VERSION.SDK_INT <= 23 || Utilities.getXposedVersion() >= 93) {
            preferenceManager.sharedPreferencesMode = Context.MODE_WORLD_READABLE
        }
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        addPreferencesFromResource(R.xml.xposed_customizations)

        // Four colour rows and the emoji-pack row share one click handler, which dispatches on the
        // key.
        findPreference<Preference>("global_overlay_color")?.onPreferenceClickListener = this
        findPreference<Preference>("toolbar_color")?.onPreferenceClickListener = this
        findPreference<Preference>("custom_emoji_pack")?.onPreferenceClickListener = this
        findPreference<Preference>("status_seen_color")?.onPreferenceClickListener = this
        findPreference<Preference>("status_unseen_color")?.onPreferenceClickListener = this

        // The colour-mode list stays in the XML but is hidden from the user.
        findPreference<ListPreference>("global_overlay_color_mode")?.isVisible = false
    }

    /**
     * The host activity must implement ColorPickerDialog.OnColorSelectedListener. Otherwise
     * attaching rethrows ClassCastException with a message built from the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mCallback = context as ColorPickerDialog.OnColorSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ISelectColor")
        }
    }

    /**
     * The menu provider is bound to the view lifecycle owner, so it is removed when the view is
     * destroyed and added again with each new view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().addMenuProvider(this, this.viewLifecycleOwner)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Pairs with the registration in onCreatePreferences.
     */
    override fun onDestroy() {
        super.onDestroy()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }


    /**
     * Runs on API 23 (M) and later, as does onPause below, so both a pause and view destruction
     * trigger the same call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Utilities.runInBackground(requireActivity())
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Utilities.runInBackground(requireActivity())
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {}

    /**
     * A null key returns false at once. Colour rows read the stored value and fall back to a
     * resource colour. For example, an unset toolbar_color opens the picker preselected on
     * R.color.wa_primary.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        preference.key ?: return false
        val context = preference.context

        when (preference.key) {
            "toolbar_color" -> {
                val currColor =
                    preferenceManager.sharedPreferences!!.getInt(
                        "toolbar_color",
                        ContextCompat.getColor(context, R.color.wa_primary)
                    )
                showColorPicker(R.string.pref_toolbar_color_title, currColor, "toolbar_color", preference)
            }

            "status_seen_color" -> {
                val currColor =
                    preferenceManager.sharedPreferences!!.getInt(
                        "status_seen_color",
                        ContextCompat.getColor(context, R.color.wa_status_seen)
                    )
                showColorPicker(R.string.pref_status_seen_color_title, currColor, "status_seen_color", preference)
            }

            "status_unseen_color" -> {
                val currColor =
                    preferenceManager.sharedPreferences!!.getInt(
                        "status_unseen_color",
                        ContextCompat.getColor(context, R.color.wa_status_unseen)
                    )
                showColorPicker(R.string.pref_status_unseen_color_title, currColor, "status_unseen_color", preference)
            }

            "global_overlay_color" -> {
                val currColor = preferenceManager.sharedPreferences!!.getInt(
                    "global_overlay_color",
                    ContextCompat.getColor(context, R.color.white)
                )
                showColorPicker(R.string.pref_global_overlay_color_title, currColor, "global_overlay_color", preference)
            }

            "custom_emoji_pack" -> findNavController().navigate(
                R.id.action_customizationsFragment_to_xposedBridaTorFragment, null, null
            )
        }
        // Always false, so the click is never reported as consumed, even after a picker opens or
        // navigation happens.
        return false
    }

    override fun onPrepareMenu(menu: Menu) {}

    /**
     * Inflates the customization menu whose items are handled in onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.tab_xposed_customization_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.resetColorMenu -> {
                // androidx's edit block applies its changes when the lambda returns, so the three
                // removals are committed before the kill request below. global_overlay_color is
                // not among the reset keys.
                preferenceManager.sharedPreferences?.edit {
                    listOf("toolbar_color", "status_seen_color", "status_unseen_color").forEach { key ->
                        remove(key)
                    }
                }
                (requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .killBackgroundProcesses("com.whatsapp")

                true
            }

            // Yes subscribes to the "newPacks" topic and hands completion to TaskRouter with code
            // 4. No goes to SupportDialogClickListener with code 2.
            R.id.enablePacksNotifications -> {
                MaterialAlertDialogBuilder(requireActivity()).apply {
                    setTitle(R.string.attention_dialog_title)
                    setMessage(R.string.packs_notifications_message)
                    setPositiveButton(R.string.yes_upper) { _, _ ->
                        FirebaseMessaging.getInstance().subscribeToTopic("newPacks")
                            .addOnCompleteListener(TaskRouter(4, this@XposedSettingsFragment))
                    }
                    setNegativeButton(R.string.no_upper, SupportDialogClickListener(2, this@XposedSettingsFragment))
                    show()
                }

                // Both handled items return true to mark the menu event as consumed. Unknown items
                // return false.
                true
            }

            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) {}
}
