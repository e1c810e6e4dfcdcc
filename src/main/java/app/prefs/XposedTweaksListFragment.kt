/*
 * Fragment for the module's settings tab. It inflates SettingsBinding and shows the stored
 * enable_module flag on the switch. It routes the three tweak buttons through the navigation graph
 * and asks for confirmation before backup or restore. The preferences open lazily on first access,
 * which needs the fragment attached to an activity. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.chatmanager.BaseFragment
import app.dialog.AlertDialogBuilder
import app.ui.binding.SettingsBinding
import com.renvovik.watweaker.R
import com.renvovik.watweaker.utils.Utilities

/**
 * The Xposed tab: the module switch, the three tweak screens, and backup / restore of their
 * settings, all kept in "watweaker_xposed".
 */
class XposedTweaksListFragment : BaseFragment() {
    @JvmField
    var binding: SettingsBinding? = null

    /** World-readable on API 23 or lower or with Xposed 93+, so the module can read it; private otherwise. */
    @Suppress("DEPRECATION")
    val xposedPreferences: SharedPreferences by lazy {
        // Example: on API 23 the file is world-readable whatever getXposedVersion returns; on API
        // 30 it is world-readable only when that version is 93 or more.
        requireActivity().getSharedPreferences("watweaker_xposed",
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || Utilities.getXposedVersion() >= 93) Context.MODE_WORLD_READABLE
            else Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsBinding.inflate(inflater, container)
        // Non-null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not held while the fragment object lives on, for
        // example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has already set binding, and a non-null local spares the !! on each later
        // use.
        val binding = binding!!
        // The stored state is shown first; a switched-off module also greys the icon.
        binding.moduleSwitch.isChecked = xposedPreferences.getBoolean("enable_module", true)
        // The listener is attached after isChecked is set, so that first assignment does not fire
        // it. For a stored false it is then called once by hand so the off state is drawn too.
        val moduleToggle = GrayscaleToggleListener(this)
        binding.moduleSwitch.setOnCheckedChangeListener(moduleToggle)
        if (!binding.moduleSwitch.isChecked) moduleToggle.onCheckedChanged(binding.moduleSwitch, false)

        // Each button navigates by an action ID of the nav graph, so this fragment must be the
        // NavController's current destination when tapped.
        binding.chatTweaksButton.setOnClickListener { findNavController().navigate(R.id.action_tweaksFragment_to_chatTweaksFragment) }
        binding.othersTweaksButton.setOnClickListener { findNavController().navigate(R.id.action_tweaksFragment_to_othersTweaksFragment) }
        binding.hiddenFeaturesButton.setOnClickListener { findNavController().navigate(R.id.action_tweaksFragment_to_hiddenFeaturesFragment) }

        // Nothing is backed up on the tap itself; the work runs only from the dialog's OK button.
        binding.backupButton.setOnClickListener {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.xposed_backup_settings)
                setMessage(R.string.xposed_backup_settings_message)
                // The this@ label is needed because inside apply, plain this is the dialog
                // builder.
                setPositiveButton(android.R.string.ok, BackupSettingsListener(this@XposedTweaksListFragment, 1))
                setNegativeButton(R.string.cancel, DismissFragmentListener(0))
            }.show()
        }
        // Restore likewise waits for OK, and its cancel button uses DefaultDismissListener instead
        // of the backup dialog's DismissFragmentListener.
        binding.restoreButton.setOnClickListener {
            AlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.xposed_restore_settings)
                setMessage(R.string.xposed_restore_settings_message)
                setPositiveButton(android.R.string.ok, RestoreClickListener(this@XposedTweaksListFragment, 1))
                setNegativeButton(R.string.cancel, DefaultDismissListener(0))
            }.show()
        }
    }
}
