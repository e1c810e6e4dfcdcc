/*
 * Points this preference screen at the shared-preferences file "watweaker_xposed". The file is
 * opened world-readable on API 23 and below, or when Utilities reports an Xposed version of 93 or
 * more. Utilities.runInBackground is called each time the fragment pauses.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.renvovik.watweaker.utils.Utilities

@SuppressLint("NewApi")
@Suppress("DEPRECATION")
open class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "watweaker_xposed"
        // The mode has to be set before the preference manager first opens the file; otherwise the
        // default private mode applies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || Utilities.getXposedVersion() >= 93)
            preferenceManager.sharedPreferencesMode = Context.MODE_WORLD_READABLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is AppCompatActivity) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned preferences are discarded; the call only opens the file, using the same
        // mode choice as onCreatePreferences.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            requireContext().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
        else if (Utilities.getXposedVersion() >= 93)
            requireContext().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
        else
            requireContext().getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
    }

    final override fun onPause() {
        super.onPause()
        Utilities.runInBackground(requireContext())
    }
}
