package app.settings.ui

import kotlinx.coroutines.Job

// Runs the action only when the entry is not already the selected one.
internal class DismissCallback(
    private val skip: Boolean,
    private val action: () -> Job): () -> Unit {
    override fun invoke()
    {
        // skip is true for the current selection, so nothing is saved or closed.
        if (!this.skip)
        {
            this.action()
        }
    }
}
