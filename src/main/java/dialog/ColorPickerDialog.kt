package dialog

import androidx.preference.Preference

/**
 * The colour picker's result: the colour screens (Xposed customizations, chat tweaks) show the
 * picker and hand the picked colour, the preference key and the preference to the host activity.
 */
object ColorPickerDialog {
    interface OnColorSelectedListener {
        fun onColorSelected(colorValue: Int, fragmentTag: String, preference: Preference?)
    }
}
