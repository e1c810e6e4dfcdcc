package app.bridator.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import app.chatmanager.BaseFragment
import app.chatmanager.SimpleDismissListener
import app.listeners.ActionClickListener
import app.listeners.DispatchClickListener
import app.listeners.TweakDialogClickListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.renvovik.watweaker.R
import databinding.FragmentInformationBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import settings.RemoteConfiguration
import java.util.Date

/**
 * Information tab of InfoAndSettingsFragment: the version check and update download, the support
 * video, the links and the hidden way into the debug settings (five taps on the version line).
 */
class InformationFragment : BaseFragment() {

    companion object {
        /** Folder the update APKs are downloaded from: a placeholder unless watweaker.update_url is set. */
        @JvmStatic val updateUrl: String get() = System.getProperty("watweaker.update_url", "https://updates.app.example/")
    }

    @JvmField val TAG: String = InformationFragment::class.java.simpleName

    var binding: FragmentInformationBinding? = null

    /** The version the server answered, trimmed; null until a check succeeds. */
    @JvmField var serverVersion: String? = null

    /** Where the version check asks: the splash's setting, a placeholder unless watweaker.version_url is set. */
    @JvmField var versionUrl: String = System.getProperty("watweaker.version_url", "https://updates.example/app.version")

    /** Root of the WATweaker folders (Updates holds the downloaded APKs). */
    @JvmField var storagePath: String = Environment.getExternalStorageDirectory().path

    @JvmField var downloadId: Long = -1L

    /** Taps on the version line; the fifth opens the debug settings (DispatchClickListener 4). */
    @JvmField var debugTapCount = 0

    lateinit var rewardedVideoAd: RewardedVideoAd

    /** Offers the install once the enqueued update has finished downloading. */
    @JvmField val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
            context.unregisterReceiver(this)
            val parent = binding?.snackbarParent ?: return
            Snackbar.make(parent, getString(R.string.info_download_complete), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.info_install), ActionClickListener(2, this@InformationFragment))
                .show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInformationBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val context = requireContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        binding.appVersion.text = getString(
            R.string.info_version,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        binding.appVersion.setOnClickListener(DispatchClickListener(4, this))
        binding.checkUpdateButton.setOnClickListener { checkForUpdates() }

        // The rewarded video is offered only when remote config enables it, and then at most once
        // per rewardedVideoTimeLimit minutes.
        if (RemoteConfiguration.isRewardedVideoEnabled) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
            loadRewardedVideoAd()
            binding.supportButton.visibility = View.VISIBLE
            binding.supportButton.setOnClickListener {
                val last = preferences.getLong("timestamp_since_last_video", 0L)
                if (Date().time - last < RemoteConfiguration.rewardedVideoTimeLimit * 60_000L) {
                    Snackbar.make(binding.snackbarParent, R.string.info_support_later, Snackbar.LENGTH_LONG).show()
                } else {
                    MaterialAlertDialogBuilder(it.context)
                        .setTitle(R.string.info_support)
                        .setMessage(R.string.info_support_message)
                        .setPositiveButton(R.string.yes_upper, RewardVideoClickListener(this, preferences, it))
                        .setNegativeButton(R.string.no_upper, SimpleDismissListener(0))
                        .show()
                }
            }
        }

        binding.oldVersionsButton.setOnClickListener {
            MaterialAlertDialogBuilder(it.context)
                .setTitle(R.string.attention_dialog_title)
                .setMessage(R.string.info_old_versions_message)
                .setPositiveButton(R.string.yes_upper, DialogClickListener(it, this, 0))
                .setNegativeButton(R.string.no_upper, SimpleDismissListener(0))
                .show()
        }
        binding.feedbackButton.setOnClickListener {
            MaterialAlertDialogBuilder(it.context)
                .setTitle(R.string.info_feedback)
                .setMessage(R.string.info_feedback_message)
                .setPositiveButton(R.string.yes_upper, TweakDialogClickListener(4, this))
                .setNegativeButton(R.string.no_upper, SimpleDismissListener(0))
                .show()
        }
        binding.clearUpdatesButton.setOnClickListener {
            MaterialAlertDialogBuilder(it.context)
                .setTitle(R.string.attention_dialog_title)
                .setMessage(R.string.info_clear_updates_message)
                .setPositiveButton(R.string.yes_upper, ApkUpdateClickListener(this, it))
                .setNegativeButton(R.string.no_upper, SimpleDismissListener(0))
                .show()
        }
    }

    /** Asks versionUrl for the latest version; VersionCheckCallback shows the answer. */
    fun checkForUpdates() {
        val request = Request.Builder().url(versionUrl).build()
        OkHttpClient().newCall(request).enqueue(VersionCheckCallback(this))
    }

    fun loadRewardedVideoAd() {
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())
    }

    fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
