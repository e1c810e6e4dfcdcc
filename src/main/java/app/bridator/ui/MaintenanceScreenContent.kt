/*
 * Builds a scrolling column of maintenance controls: a language switch, six action buttons and a
 * button that opens a phone-number chat dialog. Each control reads its state and enablement from
 * the passed fragment. Clicks go to action objects, navigation destinations or dialogs, and the
 * host view supplies the context and the navigation controller. The switch and every button except
 * the chat one are disabled while the fragment's featureEnabled is false.
 */
package app.bridator.ui

import android.content.pm.PackageManager
import android.text.InputType
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.renvovik.watweaker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The view must sit inside a navigation host for the three navigation buttons to work, because
 * findNavController searches the view hierarchy and throws IllegalStateException when it finds no
 * controller.
 */
@Composable
fun MaintenanceScreenContent(view: View, fragment: TweaksFragment2) {
        // verticalScroll lets the column scroll when its content is taller than the screen, and
        // spacedBy puts 8dp between children.
        return Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.btn_force_english))
                // A weight-1 spacer takes all leftover width, which pushes the switch to the end
                // of the row.
                Spacer(Modifier.weight(1f))
                // Read during composition, so the switch shows the value the fragment holds when
                // this content is composed.
                val selectedLanguage = fragment.forcedLanguageState.value
                Switch(
                    checked = selectedLanguage,
                    onCheckedChange = ForceLanguageAction(view, fragment),
                    enabled = fragment.featureEnabled
                )
            }
            // Each button is fixed at 230dp, so buttons line up in one width regardless of label
            // length.
            Button(
                onClick = ClearEmojiAction(view, fragment),
                modifier = Modifier.width(230.dp),
                enabled = fragment.featureEnabled,
                content = TweaksButtons.removeEmojiButtonContent
            )
            Button(
                onClick = OpenDowngradeAction(view),
                modifier = Modifier.width(230.dp),
                enabled = fragment.featureEnabled,
                content = TweaksButtons.downgradeButtonContent
            )
            Button(
                onClick = CopyApkAction(view, fragment),
                modifier = Modifier.width(230.dp),
                enabled = fragment.featureEnabled,
                content = TweaksButtons.extractWaApkButtonContent
            )
            // navigate with an action id throws IllegalArgumentException if that action is not
            // reachable from the current destination, so this screen must be shown from the tweaks
            // destination.
            Button(
                onClick = {
                    view.findNavController()
                        .navigate(R.id.action_tweaksFragment_to_WACleanerFragment)
                },
                modifier = Modifier.width(230.dp),
                enabled = fragment.featureEnabled,
                content = TweaksButtons.whatsappCleanerButtonContent
            )
            Button(
                onClick = {
                    view.findNavController()
                        .navigate(R.id.action_tweaksFragment_to_extractStatusFragment)
                },
                modifier = Modifier.width(230.dp),
                enabled = fragment.featureEnabled,
                content = TweaksButtons.extractStatusButtonContent
            )
            Button(
                onClick = {
                    view.findNavController()
                        .navigate(R.id.action_tweaksFragment_to_extractAvatarFragment)
                },
                modifier = Modifier.width(230.dp),
                enabled = fragment.featureEnabled,
                content = TweaksButtons.extractAvatarButtonContent
            )
            // Opens an input dialog for a phone number. On confirm, it checks whether the package
            // com.whatsapp is installed before handing the typed text to openChat.
            Button(
                onClick = {
                    val context = view.context
                    val dialog = MaterialDialog(context)
                    dialog.title(R.string.btn_click_2_chat)
                    dialog.message(R.string.click_2_chat_description)
                    dialog.input(hint = "+391234567890", prefill = "+", inputType = InputType.TYPE_CLASS_PHONE)
                    dialog.positiveButton(R.string.done) {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // so reaching the next line means the package is installed.
                        val whatsAppInstalled = try {
                            fragment.requireContext().packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            false
                        }
                        if (whatsAppInstalled) {
                            // Passes the text exactly as typed, including the leading plus; the
                            // text is read at click time, not when the dialog opened.
                            TweaksFragment2.openChat(fragment, dialog.getInputField().text.toString())
                        } else {
                            // WhatsApp is missing: ask before going on
                            val builder = MaterialAlertDialogBuilder(view.context)
                            builder.setTitle(R.string.attention_dialog_title)
                            builder.setMessage(R.string.unable_find_whatsapp)
                            // Confirming still calls openChat with the same typed number, even
                            // though the package was not found.
                            builder.setPositiveButton(R.string.yes_upper) { _, _ ->
                                TweaksFragment2.openChat(fragment, dialog.getInputField().text.toString())
                            }
                            // Declining only closes this warning dialog; openChat is not called.
                            builder.setNegativeButton(R.string.no_upper) { dialogInterface, _ -> dialogInterface.dismiss() }
                            builder.show()
                        }
                    }
                    dialog.negativeButton(R.string.cancel) { it.dismiss() }
                    dialog.show()
                },
                modifier = Modifier.width(230.dp),
                content = TweaksButtons.click2ChatButtonContent
            )
        }
    }
