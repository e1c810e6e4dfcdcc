/*
 * Shows the local backup screen: six backup and restore buttons, a progress bar and a scroll view,
 * all bound by hand in onCreateView. onViewCreated then sends every button's click to this
 * fragment, and it disables all six buttons when the application's backupEnabled flag is off. Each
 * of those clicks only shows the maintenance toast in onClick. The fragment registers itself as a
 * menu provider but adds no items and handles none. binding lives from onCreateView to
 * onDestroyView, and onViewCreated relies on it being set.
 */
package app.bridator.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.core.widget.ContentLoadingProgressBar
import app.chatmanager.BaseFragment
import app.toast.ToastUtils
import app.ui.binding.TabLocalBackupBinding
import com.renvovik.watweaker.R
import com.renvovik.watweaker.WATweakerApplication
import com.google.android.material.button.MaterialButton

/**
 * Local Backup Fragment
 */
class LocalBackupFragment : BaseFragment(), View.OnClickListener, MenuProvider {

    /**
     * Holds the bound views from onCreateView until onDestroyView clears it. It is read with !! in
     * onViewCreated, which runs only after onCreateView has returned a view, so it is set by then.
     */
    var binding: TabLocalBackupBinding? = null

    init {
        Environment.getExternalStorageDirectory().path
        Environment.getDataDirectory().path
        Environment.getDataDirectory().path
        Environment.getDataDirectory().path
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Tied to the view lifecycle owner, so the provider is removed when this view is destroyed
        // and added again for each new view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val view = inflater.inflate(R.layout.tab_local_backup, container, false)
        // binds the layout's views; the last id looked up is reported if one is missing
        var missingId = R.id.backup_db_button
        val backupDbButton: MaterialButton? = view.findViewById(R.id.backup_db_button)
        if (backupDbButton != null) {
            missingId = R.id.backup_prefs_button
            val backupPrefsButton: MaterialButton? = view.findViewById(R.id.backup_prefs_button)
            if (backupPrefsButton != null) {
                missingId = R.id.full_backup_button
                val fullBackupButton: MaterialButton? = view.findViewById(R.id.full_backup_button)
                if (fullBackupButton != null) {
                    // The layout's root must be a ScrollView; any other root makes this cast throw
                    // before the remaining lookups run.
                    val scrollView = view as ScrollView
                    missingId = R.id.progressBar
                    val progressBar: ContentLoadingProgressBar? = view.findViewById(R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.restore_db_button
                        val restoreDbButton: MaterialButton? = view.findViewById(R.id.restore_db_button)
                        if (restoreDbButton != null) {
                            missingId = R.id.restore_full_backup_button
                            val restoreFullBackupButton: MaterialButton? =
                                view.findViewById(R.id.restore_full_backup_button)
                            if (restoreFullBackupButton != null) {
                                missingId = R.id.restore_prefs_button
                                val restorePrefsButton: MaterialButton? = view.findViewById(R.id.restore_prefs_button)
                                if (restorePrefsButton != null) {
                                    // The same ScrollView is passed twice, once as the root and
                                    // once as a second field of the binding.
                                    binding = TabLocalBackupBinding(
                                        scrollView, backupDbButton, backupPrefsButton, fullBackupButton,
                                        scrollView, progressBar, restoreDbButton, restoreFullBackupButton,
                                        restorePrefsButton
                                    )
                                    return scrollView
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the restore prefs button is absent, missingId was last set to
        // R.id.restore_prefs_button, so that full resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the views here keeps the fragment from holding them after the view is gone; the
        // next onCreateView makes a new binding.
        binding = null
    }


    /**
     * Adds no items, so this provider leaves the host's menu as it is.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    override fun onPrepareMenu(menu: Menu) {

    }

    /**
     * Returns false for every item, so none is consumed here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every button gets this fragment as its listener, so all clicks arrive in onClick and are
        // told apart there by view id.
        binding!!.backupDbButton.setOnClickListener(this)
        binding!!.restoreDbButton.setOnClickListener(this)
        binding!!.backupPrefsButton.setOnClickListener(this)
        binding!!.restorePrefsButton.setOnClickListener(this)
        binding!!.fullBackupButton.setOnClickListener(this)
        binding!!.restoreFullBackupButton.setOnClickListener(this)
        // When backup is off, the listeners stay attached, but disabled buttons deliver no clicks,
        // so onClick is not reached for them.
        if (!WATweakerApplication.backupEnabled)
            listOf(binding!!.backupDbButton, binding!!.restoreDbButton, binding!!.backupPrefsButton,
                binding!!.restorePrefsButton, binding!!.fullBackupButton, binding!!.restoreFullBackupButton)
                .forEach { it.setEnabled(false) }
        val am = requireActivity()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }


    override fun onClick(view: View?) {
        val time = (System.currentTimeMillis() / 1000).toString()

        // All six ids lead to the same maintenance toast. A null view or any other id falls
        // through the when, and nothing happens.
        when (view?.id) {
            R.id.backup_db_button -> {
                ToastUtils.info(requireActivity(), getString(R.string.maintenance), Toast.LENGTH_SHORT).show()
            }
            R.id.restore_db_button -> {
                ToastUtils.info(requireActivity(), getString(R.string.maintenance), Toast.LENGTH_SHORT).show()
            }
            R.id.backup_prefs_button -> {
                ToastUtils.info(requireActivity(), getString(R.string.maintenance), Toast.LENGTH_SHORT).show()
            }
            R.id.restore_prefs_button -> {
                ToastUtils.info(requireActivity(), getString(R.string.maintenance), Toast.LENGTH_SHORT).show()
            }
            R.id.full_backup_button -> {
                ToastUtils.info(requireActivity(), getString(R.string.maintenance), Toast.LENGTH_SHORT).show()
            }
            R.id.restore_full_backup_button -> {
                ToastUtils.info(requireActivity(), getString(R.string.maintenance), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
