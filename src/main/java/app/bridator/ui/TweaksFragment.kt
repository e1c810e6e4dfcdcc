/*
 * Builds the tweak list screen from a fixed set of RootTweaks entries, each naming a stored key of
 * the target app, its value type and its values. onCreateView binds the views. onViewCreated fills
 * the list and, through a root shell, reads the stored gif provider to set the toggle group before
 * that group's listener is attached. Both the shell callback and the list step re-read binding,
 * which onDestroyView clears, and stop if it is null. The target package's data directory is
 * looked up lazily, so a missing package surfaces as an exception in onViewCreated, which then
 * leaves the list unbuilt.
 */
package app.bridator.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TweakListAdapter
import app.chatmanager.BaseFragment
import app.prefs.DefaultDismissListener
import app.ui.binding.HomeLayoutBinding
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.RootTweaks
import com.renvovik.watweaker.utils.Utilities
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.topjohnwu.superuser.Shell
import java.util.concurrent.ExecutorService

/**
 * Tweaks Fragment
 */
class TweaksFragment : BaseFragment(), MenuProvider {
    /**
     * Resolved on first read, which happens inside the try in onViewCreated. getApplicationInfo
     * throws NameNotFoundException when the package is absent, and a lazy initializer that threw
     * runs again on the next read.
     */
    val dataDir: String by lazy {
        requireActivity().packageManager.getApplicationInfo("com.whatsapp",
            0).dataDir
    }
    @JvmField
    var binding: HomeLayoutBinding? = null

    /**
     * Set only once the list JSON has been parsed in onViewCreated; it is null before that.
     */
    var adapter: TweakListAdapter? = null
    val TAG: String = TweaksFragment::class.java.simpleName
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The menu provider follows the view lifecycle, so it is removed with the view and added
        // again for each new one.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val view = inflater.inflate(R.layout.fragment_tweaks, container, false)
        // binds the layout's views; the last id looked up is reported if one is missing
        var missingId = R.id.gif_provider_group
        val gifProviderGroup: MaterialButtonToggleGroup? = view.findViewById(R.id.gif_provider_group)
        if (gifProviderGroup != null) {
            missingId = R.id.giphy_gif_provider
            val giphyGifProvider: MaterialButton? = view.findViewById(R.id.giphy_gif_provider)
            if (giphyGifProvider != null) {
                missingId = R.id.progressBar
                val progressBar: ContentLoadingProgressBar? = view.findViewById(R.id.progressBar)
                if (progressBar != null) {
                    missingId = R.id.recycler_view
                    val recyclerView: RecyclerView? = view.findViewById(R.id.recycler_view)
                    if (recyclerView != null) {
                        missingId = R.id.root_error_textview
                        val rootErrorTextview: MaterialTextView? = view.findViewById(R.id.root_error_textview)
                        if (rootErrorTextview != null) {
                            missingId = R.id.tenor_gif_provider
                            val tenorGifProvider: MaterialButton? = view.findViewById(R.id.tenor_gif_provider)
                            if (tenorGifProvider != null) {
                                // The root must be a LinearLayout, or this cast throws.
                                val root = view as LinearLayout
                                binding = HomeLayoutBinding(
                                    root, gifProviderGroup, giphyGifProvider, progressBar, recyclerView,
                                    rootErrorTextview, tenorGifProvider
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Example: with no tenor button in the layout, missingId still holds
        // R.id.tenor_gif_provider, and that name is the one thrown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that late work from the shell callback or the UI-thread step sees null and
        // returns instead of touching views that no longer exist.
        binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu comes from activity_tweaks_menu; only its tutorial item is handled below.
        menuInflater.inflate(R.menu.activity_tweaks_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {

    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId

        // The dialog is built on the root view's context, so binding must still be set when the
        // item is chosen. Both branches return false.
        if (id == R.id.tutorial) {
            MaterialAlertDialogBuilder(binding!!.root.context).apply {
                setTitle(R.string.information_activity)
                setMessage(R.string.information_tutorial)
                setPositiveButton( android.R.string.ok, DefaultDismissListener(2))
                show()
            }
            return false
        }

        return false
    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // World-readable mode is chosen on API 23 or lower and whenever getXposedVersion returns
        // 93 or more. Every other case opens the same named file in private mode.
        val preferences =
            when{
                Build.VERSION.SDK_INT <= 23 ->
                    requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
                (Utilities.getXposedVersion() >= 93) ->
                    requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
                else -> requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
            }

        // setting the list to default
        val tweaks: MutableList<RootTweaks> = ArrayList()
        // Each entry passes a title, a summary, the stored key, the value type name, two values
        // and a flag. Two entries pass an empty summary.
        tweaks.add(
            RootTweaks(
                getString(R.string.chat_tweak_send_photo_100_quality_title),
                getString(R.string.chat_tweak_send_photo_100_quality_summary),
                "image_max_edge", "int",
                8000, 1600, false))

        // 5 * 1024 gives 5120, paired here with 1024.
        tweaks.add(
            RootTweaks(
                getString(R.string.pref_increase_max_image_kb),
                "", "image_max_kbytes",
                "int", 5 * 1024, 1024, false
            )
        )

        tweaks.add(
            RootTweaks(
                getString(R.string.change_subject_limit),
                getString(R.string.chat_tweak_increase_group_subject_limit_summary),
                "subject_length_limit", "int",
                35, 25, false
            ))

        tweaks.add(
            RootTweaks(
                getString(R.string.check_status_quality),
                getString(R.string.status_tweak_max_photo_quality_summary),
                "status_image_max_edge",
                "int", 8000, 1600, false
            )
        )

        tweaks.add(
            RootTweaks(
                getString(R.string.check_status_video_limit),
                getString(R.string.status_tweak_bypass_status_limit_summary),
                "status_video_max_duration",
                "int", 300, 45, false
            )
        )

        // The only long entry: 3600L * 24 * 30 * 1000 is 2,592,000,000, which is above the Int
        // maximum, hence the L. 86400 * 1000 is 86,400,000, which still fits in Int arithmetic.
        tweaks.add(
            RootTweaks(
                getString(R.string.pref_props_title), "",
                "server_props:refresh", "long",
                (3600L * 24 * 30 * 1000), (86400 * 1000), false
            )
        )

        tweaks.add(
            RootTweaks(
                getString(R.string.chat_tweak_restore_old_forward_limit_title),
                getString(R.string.chat_tweak_bypass_multicast_limit_summary),
                "multicast_limit_global", "int",
                20, 5, false
            )
        )

        tweaks.add(
            RootTweaks(
                getString(R.string.chat_tweak_increase_document_mb_limit_title),
                getString(R.string.chat_tweak_increase_document_mb_limit_summary),
                "document_limit_mb", "int",
                120, 100, false
            )
        )

        tweaks.add(
            RootTweaks(
                getString(R.string.chat_tweak_increase_media_mb_limit_title),
                getString(R.string.chat_tweak_increase_media_mb_limit_summary),
                "media_limit_mb", "int",
                72, 64, false
            )
        )

        tweaks.add(
            RootTweaks(
                getString(R.string.others_tweak_increase_group_description_limit_title),
                getString(R.string.others_tweak_increase_group_description_limit_summary),
                "group_description_length", "int",
                522, 512, false
            )
        )

        // The only entry given an eighth argument (true) and the only one with a negative value
        // (-1).
        tweaks.add(
            RootTweaks(
                getString(R.string.others_tweak_force_dark_mode_system_title),
                getString(R.string.others_tweak_force_dark_mode_system_summary),
                "night_mode", "int",
                -1, 3, false, true
            )
        )

        // The only entry with six arguments, using true and false where the others use numbers.
        tweaks.add(
            RootTweaks(
                getString(R.string.others_tweak_chat_export_title),
                getString(R.string.others_tweak_chat_export_summary),
                "enable_export", "boolean",
                true, false
            )
        )

        try {
            // The string template reads dataDir here, which is what can throw
            // NameNotFoundException. grep prints only lines of server_prop_preferences.xml
            // containing gif_provider; if none match, result.out is empty and the check below
            // takes its else branch.
            val commands = arrayOf("grep 'gif_provider' $dataDir/shared_prefs/server_prop_preferences.xml")
            // submit runs the command asynchronously, so onViewCreated goes on to the list step
            // before the callback sees the result.
            Shell.su(*commands)
                .submit { result ->
                    // The grep line holds the stored provider: value 1 checks Giphy, anything else
                    // Tenor; the listener is attached afterwards so this check writes nothing.
                    val homeBinding = binding ?: return@submit
                    val group = homeBinding.toggleGroup as MaterialButtonToggleGroup
                    group.check(if (result.out.any { it.contains("value=\"1\"") }) homeBinding.adView.id else homeBinding.actionView.id)
                    group.addOnButtonCheckedListener(ButtonGroupCheckListener(this))
                }
        } catch (e: PackageManager.NameNotFoundException) {
            // Without the target app there are no stored values to read: the list is not built.
            Log.e(TAG, "WhatsApp is not installed", e)
            // Returning here also skips the isAdded check and the list step below.
            return
        }

        // Stops if the fragment is no longer added, since requireActivity and requireContext below
        // throw when it is detached.
        if(!isAdded) return

        // onViewCreated runs on the main thread, so runOnUiThread executes this block at once
        // rather than later; a null activity skips it.
        activity?.runOnUiThread {
            // Each tweak is marked checked from the target app's stored values, then listed.
            val json = Utilities.refreshTweakStates(tweaks as ArrayList<RootTweaks>, requireActivity(), false, false)
            val homeBinding = binding ?: return@runOnUiThread
            // Gson turns the returned JSON back into a List<RootTweaks> using the type captured by
            // RootTweaksListType.
            adapter = TweakListAdapter(Gson().fromJson(json, RootTweaksListType().type))
            (homeBinding.container as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
            (homeBinding.container as RecyclerView).adapter = adapter
            (homeBinding.appBar as ContentLoadingProgressBar).hide()
        }
    }


    /**
     * Subclassing TypeToken keeps the generic List<RootTweaks> type available at runtime, which a
     * plain class literal would lose to erasure.
     */
    class RootTweaksListType : TypeToken<List<RootTweaks>>()
}
