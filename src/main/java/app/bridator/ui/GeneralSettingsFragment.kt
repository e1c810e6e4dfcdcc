/*
 * Runs the app's general settings screen, inflated from R.xml.watweaker_settings, and reacts to
 * changed preference values through a shared-preferences listener. The listener is registered in
 * onCreatePreferences and unregistered in onDestroy. onSharedPreferenceChanged dispatches on the
 * changed key: it applies the app language, collects proxy details in a dialog, enables or
 * disables two notification components, or restarts through the splash screen. Turning on
 * "disablePrideEvent" loads a Lottie animation asynchronously. PrideCompositionListener plays that
 * animation in the preference icon, and PrideIconListener swaps the static icon back in when
 * playback ends.
 */
package app.bridator.ui

import android.animation.Animator
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.RadioGroup
import android.widget.Toast
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import app.toast.ToastUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.renvovik.watweaker.R
import com.renvovik.watweaker.activity.SplashScreenActivity
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale

/**
 * The fragment is its own SharedPreferences listener, so every change written to this preference
 * manager's file while the fragment exists comes back through onSharedPreferenceChanged below.
 */
class GeneralSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        // The listener is registered before the XML is added and before the "useProxy" removal, so
        // edits made during setup already reach onSharedPreferenceChanged.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        addPreferencesFromResource(R.xml.watweaker_settings)


        // Clears any stored proxy switch each time the screen is built. If the key existed, the
        // registered listener receives "useProxy", but getBoolean then defaults to false, so no
        // dialog opens.
        preferenceManager.sharedPreferences?.edit()?.remove("useProxy")?.apply()

        findPreference<SwitchPreferenceCompat?>("useProxy")?.isVisible = false

        // appLanguage ListPreference for Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the language row is disabled and shows a notice instead of the
            // chosen value.
            findPreference<ListPreference?>("appLanguage")?.isEnabled = false
            // androidx Preference throws IllegalStateException when setSummary is called while a
            // summaryProvider is set, so the provider must be cleared before the summary
            // assignment on the next line.
            findPreference<ListPreference?>("appLanguage")?.summaryProvider = null
            findPreference<ListPreference?>("appLanguage")?.summary =
                getString(R.string.app_language_android13_notice)
        }
    }

    /**
     * Pairs with the registration in onCreatePreferences, so the fragment stops receiving change
     * callbacks once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only the keys listed below react. Any other changed key falls through the when and is
     * ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        when (key) {
            "appLanguage" -> {
                // The value is read from the ListPreference rather than from the sharedPreferences
                // argument. "en" or "it" applies that single language tag. "default" applies the
                // system locales. Any other value leaves the locales unchanged.
                when (findPreference<ListPreference>(key)?.value) {
                    "default" -> {
                        // LocaleList exists only from API 24 (N), so older devices wrap the single
                        // default Locale instead.
                        val curLocales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            LocaleListCompat.wrap(LocaleList.getDefault())
                        } else {
                            LocaleListCompat.create(Locale.getDefault())
                        }
                        AppCompatDelegate.setApplicationLocales(curLocales)
                    }

                    "en" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en"))
                    "it" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("it"))
                }
            }

            "useProxy" -> {
                // Only switching proxy on opens the dialog. Switching it off stores nothing
                // further here.
                if (sharedPreferences.getBoolean("useProxy", false)) {
                    // The dialog cannot be dismissed by back or outside taps, so the user has to
                    // answer with OK or Cancel.
                    val dialog = MaterialDialog(requireActivity(), ModalDialog)
                    dialog.title(R.string.attention_dialog_title)
                    dialog.setCancelable(false)
                    // The custom layout supplies the IP and port text fields and the proxy-type
                    // radio group that the OK handler looks up by id.
                    dialog.customView(R.layout.proxy_dialog_custom_view, scrollable = true)
                    dialog.positiveButton(
                        android.R.string.ok,
                        click = { materialDialog ->
                            val proxyIpEditText = materialDialog.getCustomView()
                                .findViewById<TextInputEditText>(R.id.proxy_ip_editText)
                            val proxyPortEditText = materialDialog.getCustomView()
                                .findViewById<TextInputEditText>(R.id.proxy_port_editText)
                            val proxyTypeRadioGroup = materialDialog.getCustomView()
                                .findViewById<RadioGroup>(R.id.proxyTypeRadioGroup)
                            val context = requireActivity()
                            val sharedPreferences =
                                PreferenceManager.getDefaultSharedPreferences(context)

                            if (proxyIpEditText?.text.toString()
                                    .equals("") or proxyPortEditText?.text.toString().equals("")
                            ) {
                                // If either field is blank, only a toast is shown and none of
                                // proxy_ip, proxy_port or proxy_type is written.
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.gdrive_bkp_compile_all),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // IP and port are stored as strings in the default shared
                                // preferences, each through its own edit and apply.
                                sharedPreferences.edit()
                                    .putString("proxy_ip", proxyIpEditText?.text.toString())
                                    .apply()
                                sharedPreferences.edit()
                                    .putString("proxy_port", proxyPortEditText?.text.toString())
                                    .apply()
                                // The stored proxy_type maps the HTTP button to 1 and the socket
                                // button to 2. If no button is checked, checkedRadioButtonId is -1
                                // and the else branch stores 1, so HTTP is the fallback.
                                when (proxyTypeRadioGroup?.checkedRadioButtonId) {
                                    R.id.radioButtonHttp -> sharedPreferences.edit()
                                        .putInt("proxy_type", 1).apply()

                                    R.id.radioButtonSocket -> sharedPreferences.edit()
                                        .putInt("proxy_type", 2).apply()

                                    else -> sharedPreferences.edit()
                                        .putInt("proxy_type", 1).apply()
                                }
                            }
                        }
                    )
                    // Cancel undoes the switch: the key is removed, and the screen is cleared and
                    // re-inflated so the switch redraws from the stored value.
                    dialog.negativeButton(android.R.string.cancel,
                        click = { materialDialog ->
                            if (materialDialog.isShowing) {
                                // This removal fires the listener again with "useProxy", but
                                // getBoolean now returns false, so the dialog does not reopen.
                                sharedPreferences.edit().remove("useProxy").apply()
                                // The preferences are cleared first because adding the XML again
                                // onto the existing screen would show every preference twice.
                                preferenceManager.preferenceScreen.removeAll()
                                materialDialog.dismiss()
                                addPreferencesFromResource(R.xml.watweaker_settings)
                            }
                        }
                    )
                    dialog.show()
                }
            }

            "disablePrideEvent" -> {
                // Only turning the switch on triggers the toast and the animation.
                if (sharedPreferences.getBoolean("disablePrideEvent", false)) {
                    ToastUtils.error(requireActivity(), "No 😘", Toast.LENGTH_LONG).show()
                    // The drawable starts empty and is set as the icon before its composition
                    // exists. PrideCompositionListener fills it in once loading finishes.
                    val drawable = LottieDrawable()
                    val context = requireContext()
                    // repeatCount 0 means the animation plays once, so onAnimationEnd fires after
                    // a single run.
                    val listener = PrideCompositionListener(drawable, 0, this)
                    // fromRawRes loads asynchronously and returns a task. The listener's onResult
                    // runs when the composition is ready.
                    LottieCompositionFactory.fromRawRes(context, R.raw.pride_month_support).addListener(listener)
                    // Setting the icon redraws the preference.
                    findPreference<SwitchPreferenceCompat>("disablePrideEvent")?.icon = drawable
                }
            }

            "disableFirebaseNotifications" -> {
                // Checked disables, and unchecked re-enables, the same two components in package
                // com.renvovik.watweaker: NotificationService and FirebaseMessagingService.
                if (sharedPreferences.getBoolean("disableFirebaseNotifications", false)) {
                    val pm = requireActivity().packageManager
                    val cn1 =
                        ComponentName(
                            "com.renvovik.watweaker",
                            "com.renvovik.watweaker.service.NotificationService"
                        )
                    val cn2 =
                        ComponentName(
                            "com.renvovik.watweaker",
                            "com.google.firebase.messaging.FirebaseMessagingService"
                        )
                    // DONT_KILL_APP changes the component state without stopping the app's running
                    // process.
                    pm.setComponentEnabledSetting(
                        cn1,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    pm.setComponentEnabledSetting(
                        cn2,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                } else {
                    val pm = requireActivity().packageManager
                    val cn1 =
                        ComponentName(
                            "com.renvovik.watweaker",
                            "com.renvovik.watweaker.service.NotificationService"
                        )
                    val cn2 =
                        ComponentName(
                            "com.renvovik.watweaker",
                            "com.google.firebase.messaging.FirebaseMessagingService"
                        )
                    // The enable branch mirrors the disable branch, using
                    // COMPONENT_ENABLED_STATE_ENABLED for both components.
                    pm.setComponentEnabledSetting(
                        cn1,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    pm.setComponentEnabledSetting(
                        cn2,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }

            "appDarkMode" -> {
                findPreference<ListPreference>(key)?.value?.let {
                    when (it) {
                        "-1" -> {
                        }

                        "1" -> {
                        }

                        "2" -> {
                        }
                    }
                }
            }

            "use_new_app_ui" -> {
                // Any toggle of use_new_app_ui, on or off, closes the host activity and launches
                // SplashScreenActivity.
                requireActivity().finish()
                startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
            }
        }
    }

    /**
     * Plays the loaded pride animation in the preference's icon; PrideIconListener restores the
     * static icon when it ends.
     */
    class PrideCompositionListener(
        private val drawable: LottieDrawable,
        private val repeatCount: Int,
        private val fragment: GeneralSettingsFragment
    ) : LottieListener<LottieComposition> {
        /**
         * The composition must be set before playAnimation, and repeatCount is applied after it.
         * With the constructor value 0, the animation plays once.
         */
        override fun onResult(result: LottieComposition) {
            drawable.composition = result
            drawable.repeatCount = repeatCount
            // The end listener is attached before playback starts, so the end of the single run is
            // not missed.
            drawable.addAnimatorListener(PrideIconListener(fragment))
            drawable.playAnimation()
        }
    }

    /**
     * Restores the static icon once the pride animation stops. Only onAnimationEnd acts, and the
     * other three callbacks exist to satisfy Animator.AnimatorListener.
     */
    class PrideIconListener(private val fragment: GeneralSettingsFragment) : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator) {
            // findPreference can return null if the screen has no such preference, in which case
            // the safe call leaves the icon untouched.
            fragment.findPreference<SwitchPreferenceCompat>("disablePrideEvent")?.setIcon(R.drawable.ic_disable_pride)
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

}
