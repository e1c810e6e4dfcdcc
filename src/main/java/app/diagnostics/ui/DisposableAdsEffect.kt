/*
 * Passes the delay and monitoring flag, then the heartbeat interval, to ads with the same manager,
 * and returns a result whose disposal does nothing.
 */
package app.diagnostics.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import d9.b_2
import d9.c_2

fun DisposableEffectScope.DisposableAdsEffect(
    ads: b_2,
    primaryDelayMs: Long,
    monitoring: Boolean,
    heartbeatMs: Long
) : DisposableEffectResult {
    val mgr = c_2.b

    ads.a(primaryDelayMs, monitoring, true, mgr)

    ads.b(heartbeatMs, true, mgr)

    return NoOpDisposable()
}
