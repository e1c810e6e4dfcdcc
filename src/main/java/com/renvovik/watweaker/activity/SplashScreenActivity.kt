/*
 * Runs app startup on a splash screen in stages, then sends the user onward. onCreate writes
 * preference defaults once and records any "link" extra. It then either asks tablet users to
 * confirm or starts the remote-config fetch, whose result goes to FetchCompleteListener. When the
 * storage permission result arrives, the folder tree and .nomedia file are created and a root
 * shell is requested through MultiTaskListener. navigateAfterSplash reads isRooted,
 * isNotSupported, isBlocked and the link state, so those must be set before it runs; it then opens
 * a main screen or the link, shows a toast or shows a no-root dialog.
 */
package com.renvovik.watweaker.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.callbacks.FetchCompleteListener
import app.dialog.AlertDialogBuilder
import app.listeners.ActivityClickListener
import app.listeners.ContinueClickListener
import app.listeners.DialogLinkClickListener
import app.listeners.FinishDialogClickListener
import app.listeners.MultiTaskListener
import app.listeners.RestartMainClickListener
import app.listeners.RestartMainDisabledClickListener
import app.listeners.WebsiteDialogClickListener
import app.logging.LogUtils
import app.toast.ToastUtils
import app.ui.binding.ActivitySplashScreenBinding
import com.renvovik.watweaker.R
import com.renvovik.watweaker.compose.MainActivityV2
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.topjohnwu.superuser.Shell
import java.io.File
import java.io.IOException

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException, which
     * is why the permission callback only touches it once a result arrives.
     */
    lateinit var binding: ActivitySplashScreenBinding
    @JvmField val TAG = SplashScreenActivity::class.java.simpleName
    @JvmField var isNotSupported = false
    @JvmField var isBlocked = false
    @JvmField var useAlternativeUpdateUrl = false
    var currentVersionCode = 16010509
    /**
     * Read from the JVM system property "watweaker.version_url" when the activity is constructed,
     * falling back to the built-in address when the property is unset.
     */
    @JvmField var versionUrl: String = System.getProperty("watweaker.version_url", "https://updates.example/app.version")
    var versionName = "1.7.6"
    /**
     * Starts false, so navigateAfterSplash shows the no-root dialog unless something sets this
     * first.
     */
    @JvmField var isRooted = false
    var shouldOpenLink = false
    var linkUrl: String? = null
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is STARTED, as the Activity Result API requires. The lambda receives true when
     * the permission was granted.
     */
    val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            // A bold label marks the folder step as running; it is set back to normal once the
            // status icon is shown.
            binding.foldersTextview.setTypeface(null, Typeface.BOLD)
            // A .nomedia file in a folder makes the Android media scanner skip that folder.
            val noMediaWA = File("${Environment.getExternalStorageDirectory().path}/WATweaker/Resources/.nomedia")
            val noMediaUser = File("${Environment.getExternalStorageDirectory().path}/WATweaker/Resources/.nomedia")
            val directories = listOf(
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/Backups/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/Data/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/Resources/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/Updates/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/APK/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/WAStatuses/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/Stickers/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/WAProfilePictures/"),
                File("${Environment.getExternalStorageDirectory().path}/WATweaker/Resources/Theme/")
            )
            // Holds only the result of the last step that ran. For example, if Data/ fails to be
            // created but every later call succeeds, this ends true while allDirectoriesReady is
            // false, so the combined result below is still false.
            var isFetchComplete = false
            // Every folder must be there: one that could not be made marks the step failed.
            var allDirectoriesReady = true
            for (dir in directories) {
                // mkdirs also creates missing parent folders and returns false on failure. A
                // folder that already exists counts as ready without any call.
                isFetchComplete = if (!dir.exists()) dir.mkdirs() else true
                allDirectoriesReady = allDirectoriesReady && isFetchComplete
            }
            if (!noMediaWA.exists()) {
                try {
                    // createNewFile runs only when the file is absent. It returns false if the
                    // file appeared in the meantime, and a thrown IOException is treated as a
                    // failure too.
                    isFetchComplete = noMediaWA.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    isFetchComplete = false
                }
            }
            if (!noMediaUser.exists()) {
                try {
                    isFetchComplete = noMediaUser.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    isFetchComplete = false
                }
            }
            isFetchComplete = isFetchComplete && allDirectoriesReady
            // The spinner is hidden and the status icon shown either way. Only the icon changes,
            // to a red cross, when a folder or the last step reported failure.
            if (!isFetchComplete) {
                binding.doneFolders.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_close_red)
                )
            }
            binding.circularFolders.hide()
            binding.doneFolders.visibility = View.VISIBLE
            binding.foldersTextview.setTypeface(null, Typeface.NORMAL)
            // Request the root shell; startup continues in the callback
            Shell.getShell(MultiTaskListener(0, this))
        } else {
            // This dialog cannot be cancelled, so its single button is the only way out of this
            // state.
            AlertDialogBuilder(this@SplashScreenActivity)
                .apply {
                    setTitle(R.string.attention_dialog_title)
                    setMessage(R.string.storage_permission_alert)
                    setCancelable(false)
                    setPositiveButton(R.string.open_app_system_settings, ActivityClickListener(this@SplashScreenActivity, 2))
                }
                .create()
                .show()
        }
    }
    /**
     * Lazy, so the Remote Config instance is first obtained inside fetchRemoteConfig, not at
     * construction.
     */
    val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }
    /**
     * getInstance needs a Context, and lazy delays the call until the first use, when the activity
     * exists.
     */
    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    /**
     * Show a dialog informing the user that the app isn't supported, is blocked or needs an update.
     */
    fun showRemoteConfigDialog(type: String) {
        LogUtils.logMessage(TAG, "Called showRemoteConfigDialog for type -> $type")
        // A type other than the three strings below matches no branch and shows nothing. Every
        // dialog here is non-cancelable, so the user must press one of its buttons.
        when (type) {
            // App supported check.
            "supported" -> AlertDialogBuilder(this)
                .apply {
                    setTitle(R.string.unsupported_dialog_title)
                    setMessage(R.string.unsupported_dialog_content)
                    setCancelable(false)
                    setPositiveButton(R.string.learn_more, DialogLinkClickListener(0, this@SplashScreenActivity))
                    setNegativeButton(R.string.dialog_close, RestartMainClickListener(this@SplashScreenActivity, 0))
                }
                .create()
                .show()
            // App blocked check.
            "blocked" -> AlertDialogBuilder(this)
                .apply {
                    setTitle(R.string.unsupported_dialog_title)
                    setMessage(R.string.unsupported_app_dialog_content)
                    setCancelable(false)
                    setPositiveButton(R.string.learn_more, WebsiteDialogClickListener(this@SplashScreenActivity, 0))
                    setNegativeButton(R.string.dialog_close, RestartMainDisabledClickListener(this@SplashScreenActivity, 0))
                }
                .create()
                .show()
            "update" -> {
                val builder = AlertDialogBuilder(this)
                    .apply {
                        setTitle(R.string.unsupported_dialog_title)
                        setMessage(R.string.force_update_dialog_content)
                        setCancelable(false)
                        setPositiveButton(R.string.learn_more, ActivityClickListener(this@SplashScreenActivity, 1))
                    }
                // This button is added to the same builder after the apply block, so the dialog
                // ends up with both buttons.
                builder.setNegativeButton(R.string.dialog_close, FinishDialogClickListener(this, 1))
                builder.create()
                    .show()
            }
        }
    }

    fun fetchRemoteConfig() {
        // The bold label marks the fetch step as running.
        binding.fetchRemoteTextview.setTypeface(null, Typeface.BOLD)
        remoteConfig.apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    // 21_600 seconds is six hours. A fetchAndActivate within six hours of the last
                    // successful fetch uses the cached values instead of the network.
                    minimumFetchIntervalInSeconds = 21_600L
                }
            )
            // These values apply to any key the fetched config lacks, and to every key before the
            // first successful fetch. The rewarded video limit matches the starting value of
            // rewardedVideoTimeLimit in the companion.
            setDefaultsAsync(
                mapOf(
                    "app_not_supported_enabled" to false,
                    "app_blocked_by_wa_enabled" to false,
                    "alternative_update_url_enabled" to false,
                    "overridden_updates_url" to "https://updates.example/app.version",
                    "pride_event_enabled" to false,
                    "christmas_event_enabled" to false,
                    "new_year_event_enabled" to false,
                    "minimum_supported_version" to 16010504,
                    "rewarded_video_enabled" to false,
                    "rewarded_video_time_limit" to 10800000,
                    "useCustomAppTitle" to "",
                    "useToolbarSubtitle" to "",
                    "restrict_thief_domains" to true
                )
            )
            // fetchAndActivate fetches the config and makes it active in one task. The settings
            // and defaults calls above are not awaited first. addOnCompleteListener fires on both
            // success and failure.
            fetchAndActivate().addOnCompleteListener(FetchCompleteListener(1, this@SplashScreenActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated so the views pick it up.
        setTheme(R.style.Theme_AppTheme)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Set default preference values
        val key = packageName + "_preferences"
        // A flag kept in a separate preferences file ensures the settings XML is inflated only on
        // the first launch, or after app data is cleared.
        val defaultValuesWereSet = getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE)
        if (!defaultValuesWereSet.getBoolean("_has_set_default_values", false)) {
            // packageName + "_preferences" is the file that getDefaultSharedPreferences uses.
            // Inflating the settings here stores each preference's default wherever no value
            // exists yet, so the "use_new_app_ui" read in navigateAfterSplash finds a stored
            // value.
            PreferenceManager(this).apply {
                setSharedPreferencesName(key)
                setSharedPreferencesMode(Context.MODE_PRIVATE)
                inflateFromResource(this@SplashScreenActivity, R.xml.watweaker_settings, null)
            }
            // The flag is written only after inflation, so a crash during inflation retries on the
            // next launch. apply() writes asynchronously.
            defaultValuesWereSet.edit().putBoolean("_has_set_default_values", true).apply()
        }
        // Any extra named "link" sets shouldOpenLink, even when its value is null. In that case
        // linkUrl stays null and navigateAfterSplash only finishes the activity.
        intent.extras?.let { bundle ->
            bundle.keySet()
                .forEach { key ->
                    if (key == "link") {
                        bundle[key]?.let { linkUrl = it.toString() }
                        shouldOpenLink = true
                    }
                }
        }
        // isTablet comes from a resource qualifier. On tablets fetchRemoteConfig is not called
        // here, and what happens next depends on the listeners attached to the dialog buttons.
        if (resources.getBoolean(R.bool.isTablet)) {
            val dialogTablet = AlertDialogBuilder(this)
            dialogTablet
                .apply {
                    setTitle(R.string.attention_dialog_title)
                    setMessage(R.string.tablet_alert)
                    setPositiveButton(R.string.continue_loading, ActivityClickListener(this@SplashScreenActivity, 0))
                    setNegativeButton(R.string.cancel, FinishDialogClickListener(this@SplashScreenActivity, 0))
                    // Back or a tap outside would leave the splash waiting on neither button.
                    setCancelable(false)
                }
                .create()
                .show()
        } else {
            fetchRemoteConfig()
        }
    }

    fun navigateAfterSplash() {
        // The root check comes first. A link is opened, or a main screen started, only when
        // isRooted is true.
        if (isRooted) {
            if (!shouldOpenLink) {
                LogUtils.logDetail(TAG, "isNotSupported -> $isNotSupported")
                LogUtils.logDetail(TAG, "isBlocked -> $isBlocked")
                // If either flag is set, no screen is started and only a toast appears, so the
                // user stays on the splash screen.
                if (!isNotSupported && !isBlocked) {
                    // Beta builds ask before leaving the splash screen
                    if ("production".equals("beta", ignoreCase = false)) {
                        val s = Snackbar.make(binding.rootLayout, "Continue to the home screen?", -2)
                        s.setAction("YES", ContinueClickListener(1, this)).show()
                    } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_new_app_ui", false)) {
                        // NEW_TASK together with CLEAR_TASK empties the task, so the splash screen
                        // is removed and Back cannot return to it.
                        startActivity(Intent(this@SplashScreenActivity, MainActivityV2::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    } else {
                        startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                } else {
                    ToastUtils.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                }
            } else {
                // finish only schedules the activity's end, so the view intent below is still
                // started from this activity.
                finish()
                linkUrl?.let { url ->
                    val action: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(action)
                }
            }
        } else {
            // Three choices, each with its own listener, and the dialog cannot be cancelled.
            AlertDialogBuilder(this@SplashScreenActivity)
                .apply {
                    setTitle(R.string.attention_dialog_title)
                    setMessage(R.string.no_root_dialog)
                    setCancelable(false)
                    setPositiveButton(R.string.dialog_im_root, RestartMainClickListener(this@SplashScreenActivity, 1))
                    setNegativeButton(R.string.dialog_close, WebsiteDialogClickListener(this@SplashScreenActivity, 1))
                    setNeutralButton(R.string.btn_no_root_anyway, RestartMainDisabledClickListener(this@SplashScreenActivity, 1))
                }
                .create()
                .show()
        }
    }

    /**
     * These properties are static. They are shared by every instance, last for the life of the
     * process and are not reset when the activity is recreated.
     */
    companion object {

        var isFirstLaunchChecked = false
        var isStorageReady = false
        var isConfigFetched = false
        var isDialogShown = false
        @JvmField var rewardedVideoTimeLimit = 10_800_000
        var updateUrl = ""
        var statusMessage = ""
        // Remote-config flags (FetchCompleteListener), read by the main screens under their own names
        @JvmField var isPrideEventEnabled = false
        @JvmField var isChristmasEventEnabled = false
        @JvmField var isNewYearEventEnabled = false
        @JvmField var isRewardedVideoEnabled = false
        @JvmField var useCustomAppTitle = ""
        @JvmField var useToolbarSubtitle = ""
        val isRainbowEvent get() = isPrideEventEnabled
        val isChristmasEvent get() = isChristmasEventEnabled
        val isNewYearEvent get() = isNewYearEventEnabled
        val toolbarTitle get() = useCustomAppTitle
        val toolbarSubtitle get() = useToolbarSubtitle
    }
}
