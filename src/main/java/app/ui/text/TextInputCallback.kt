/*
 * Reacts to each text change in a dialog's input. Unless hasNoFocus is set, it marks the input
 * valid when the text is non-empty. It runs the length check when maxLength is set, then calls
 * action unless skipCallback is set or action is null.
 */
package app.ui.text

import dialoginput.InputHelpers
import dialogs.MaterialDialog
import uiutil.UiHelpers

class TextInputCallback(
  @JvmField val target: MaterialDialog,
  @JvmField val hasNoFocus: Boolean,
  @JvmField val maxLength: Int?,
  @JvmField val skipCallback: Boolean,
  @JvmField val action: Function2<MaterialDialog, CharSequence, Unit>?
) : Function1<CharSequence, Unit> {

  override fun invoke(sequence: CharSequence) {
    if (!hasNoFocus) {
      UiHelpers.setInputValid(target, sequence.isNotEmpty())
    }

    if (maxLength != null) {
      InputHelpers.checkMaxLength(target, hasNoFocus)
    }

    if (!skipCallback) {
      action?.invoke(target, sequence)
    }
  }
}
