/*
 * Clears a flag, such as a dialog's open state, by setting it false.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState

internal class ResetCheckedAction(private val checkedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        checkedState.value = false
    }
}
