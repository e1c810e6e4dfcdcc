/*
 * Places the EditText cursor at index sequence.length when invoked; that index must not exceed the
 * length of the field's text.
 */
package app.ui.text

import android.widget.EditText
import dialogs.MaterialDialog

class MoveCursorToEnd(
  @JvmField val text: EditText,
  @JvmField val sequence: CharSequence
) : Function1<MaterialDialog, Unit> {

  override fun invoke(it: MaterialDialog) {
    text.setSelection(sequence.length)
  }
}
