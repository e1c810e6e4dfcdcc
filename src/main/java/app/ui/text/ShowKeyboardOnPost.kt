/*
 * Posts a ShowKeyboardRunnable built from the object that h1_2.v returns for target; the dialog
 * passed to invoke is ignored.
 */
package app.ui.text

import androidx.datastore.preferences.protobuf.h1_2
import dialogs.MaterialDialog

class ShowKeyboardOnPost(@JvmField val target: MaterialDialog) : Function1<MaterialDialog, Unit> {

  override fun invoke(it: MaterialDialog) {
    val text = h1_2.v(target)
    text.post(ShowKeyboardRunnable(text, target))
  }
}
