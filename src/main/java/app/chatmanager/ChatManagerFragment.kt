/*
 * Hosts the chat manager screen. It inflates a layout with a load button, a progress bar and a
 * chat list, wires their listeners, and adds an options menu whose backup item shows a warning.
 * ChatManagerActionHandler gets the position picked in a chat's option list, together with that
 * chat's jid, and runs the matching action. Option 6 runs root shell commands on the target app's
 * chatsettings.db and hands the result to PinChatDialogCallback. The database paths are rebuilt
 * from the package manager on every read, so the target app must be installed whenever they are
 * used.
 */
package app.chatmanager

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.core.widget.ContentLoadingProgressBar
import app.ui.binding.ListLayoutBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.renvovik.watweaker.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.topjohnwu.superuser.Shell
import app.listeners.DispatchClickListener
import app.toast.ToastUtils

class ChatManagerFragment : BaseFragment(), MenuProvider {

    companion object {
        const val ZERO_VALUE = 0
    }

    private val externalStoragePath = Environment.getExternalStorageDirectory().path
    /** The target app's data folder as the package manager gives it, e.g. "/data/data/com.whatsapp". */
    private val internalStoragePath get() = requireContext().packageManager.getApplicationInfo("com.whatsapp", 0).dataDir
    /**
     * Built from the target app's data folder, e.g. "/data/data/com.whatsapp" gives
     * "/data/data/com.whatsapp/databases/chatsettings.db".
     */
    val chatSettingsDbPath get() = "$internalStoragePath/databases/chatsettings.db"
    val databasesDirPath get() = "$internalStoragePath/databases"
    private val dataDirectoryPath = Environment.getDataDirectory().path

    lateinit var whatsappMessagesDatabase: SQLiteDatabase

    /**
     * Holds the views only while the view exists: onCreateView sets it and onDestroyView clears
     * it. The !! reads in onViewCreated rely on onCreateView having returned normally.
     */
    @JvmField
    var binding: ListLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Tied to the view lifecycle owner, so the menu provider is removed when the view is
        // destroyed and is not added twice when the view is recreated.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val inflate = inflater.inflate(R.layout.fragment_chat_manager, group, false) as LinearLayout
        // id of the first required view that could not be found
        var missingId = R.id.load_chat_list_button
        val loadChatBtn = inflate.findViewById<MaterialButton>(R.id.load_chat_list_button)
        // Each successful lookup moves missingId on before the next find, so the exception names
        // the first absent view. For example, if the button and progress bar exist but the list
        // does not, missingId ends as R.id.wa_chat_list.
        if (loadChatBtn != null) {
            missingId = R.id.progressbar
            val progressBar = inflate.findViewById<ContentLoadingProgressBar>(R.id.progressbar)
            if (progressBar != null) {
                missingId = R.id.wa_chat_list
                val listView = inflate.findViewById<ListView>(R.id.wa_chat_list)
                if (listView != null) {
                    binding = ListLayoutBinding(inflate, loadChatBtn, progressBar, listView)
                    return inflate
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name form of the missing id.
        throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets go of the inflated views, because the fragment can outlive its view.
        binding = null
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.warning_backup) {
            val builder = MaterialAlertDialogBuilder(requireActivity())
            builder.setTitle(R.string.attention_dialog_title)
            builder.setMessage(R.string.chat_manager_alert_damage)
            // The yes button has an empty handler, so pressing it only closes the dialog.
            builder.setPositiveButton(R.string.yes_upper) { _, _ -> }
            builder.show()
        }
        // Returns false for every item, including warning_backup, so no selection is reported as
        // handled.
        return false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding!!.primaryButton.setOnClickListener(DispatchClickListener(2, this))
        binding!!.listView.setOnItemClickListener(ChatItemClickListener(this))
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.fragment_chat_manager, menu)
    }

    override fun onMenuClosed(menu: Menu) {}

    /**
     * Callback for a list choice dialog. invoke gets the dialog, the chosen position and its text;
     * only the position picks the action, and jid names the chat being acted on.
     */
    class ChatManagerActionHandler(
        private val chatManager: ChatManagerFragment,
        private val jid: String
    ) : (MaterialDialog, Int, CharSequence) -> Unit {

        override fun invoke(dialog: MaterialDialog, index: Int, sequence: CharSequence) {
            val no_upper = R.string.no_upper
            val yes_upper = R.string.yes_upper
            val attention_dialog_title = R.string.attention_dialog_title

            // whatsappMessagesDatabase is never assigned, so the branches that access it throw
            when (index) {
                0 -> {
                    chatManager.whatsappMessagesDatabase
                }
                1 -> {
                    chatManager.whatsappMessagesDatabase
                }
                2 -> {
                    chatManager.whatsappMessagesDatabase
                }
                3 -> {
                    chatManager.whatsappMessagesDatabase
                }
                4 -> {
                    // Option 4 asks for confirmation first, and the original list dialog is passed
                    // to ListDialogCallback for the no button.
                    MaterialDialog(chatManager.requireActivity()).apply {
                        title(attention_dialog_title)
                        message(R.string.chat_manager_delete_all_alert)
                        positiveButton(yes_upper) { DismissActionListener(0).onClick(it, 0) }
                        negativeButton(no_upper, click = ListDialogCallback(dialog))
                        show()
                    }
                }
                5 -> {
                    chatManager.whatsappMessagesDatabase
                }
                6 -> {
                    // The path lookup also sits in this try. A missing target app or a failure
                    // while setting up the shell therefore ends in the error toast instead of a
                    // crash.
                    try {
                        // Seconds since the epoch, taken before the commands run; for example,
                        // 1700000000456 ms gives 1700000000. PinChatDialogCallback receives it as
                        // the pin time.
                        val currentTimeSeconds = System.currentTimeMillis() / 1000
                        // The target app is stopped before its database files change group and
                        // mode, so it is not running while they are changed.
                        val commands = arrayOf("am force-stop com.whatsapp")
                        val shell = Shell.su(*commands)
                        // The database and its journal go to this app's group: read-write for
                        // WhatsApp and this app, closed to every other app.
                        val appGroup = chatManager.requireContext().applicationInfo.uid
                        shell.add("chgrp $appGroup ${chatManager.chatSettingsDbPath}")
                        shell.add("chmod 660 ${chatManager.chatSettingsDbPath}")
                        // The -journal file gets the same group and mode, so SQLite can write its
                        // rollback journal as well as the main file.
                        shell.add("chgrp $appGroup ${chatManager.chatSettingsDbPath}-journal")
                        shell.add("chmod 660 ${chatManager.chatSettingsDbPath}-journal")
                        // The commands run in order without blocking, and PinChatDialogCallback
                        // receives the result.
                        shell.submit(PinChatDialogCallback(chatManager, jid, currentTimeSeconds))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val context = chatManager.requireActivity()
                        ToastUtils.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
                7 -> {
                    // Option 7 asks for a phone number, prefilled with "+" and entered on the
                    // phone keypad. Yes hands this dialog and the jid to
                    // ChatDatabaseMissingAction.
                    MaterialDialog(chatManager.requireActivity()).apply {
                        title(attention_dialog_title)
                        message(R.string.chat_manager_merge_option)
                        input(hint = "+391234567890", prefill = "+", inputType = InputType.TYPE_CLASS_PHONE)
                        positiveButton(yes_upper, click = ChatDatabaseMissingAction(chatManager, this, jid))
                        negativeButton(no_upper, click = DismissDialogAction)
                        show()
                    }
                }
            }
        }
    }
}
