/*
 * Passes target and the text read through h1_2.v to action, using an empty string when that text
 * is null; the dialog passed to invoke is ignored.
 */
package app.ui.text

import androidx.datastore.preferences.protobuf.h1_2
import dialogs.MaterialDialog

class TextSubmitAction(
  @JvmField val target: MaterialDialog,
  @JvmField val action: Function2<MaterialDialog, CharSequence, Unit>
) : Function1<MaterialDialog, Unit> {

  override fun invoke(it: MaterialDialog) {
    val text = h1_2.v(target).text ?: ""
    action(target, text)
  }
}
