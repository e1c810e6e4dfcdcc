/*
 * A DisposableEffectResult whose dispose runs no code when the effect leaves.
 */
package app.diagnostics.ui

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
