package app.settings.ui

import kotlinx.coroutines.Job

// Runs the action only when the entry is not already the selected one.
internal class ConfirmCallback(
    private val skip: Boolean,
    private val action: () -> Job
): () -> Unit {
    override fun invoke()
    {
        // Same rule as DismissCallback, applied to the radio button itself.
        if (!skip)
        {
            action()
        }
    }
}
