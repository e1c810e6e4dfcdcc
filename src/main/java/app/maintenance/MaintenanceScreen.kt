/*
 * Show passes MaintenanceAnimation.animationContent to v7.b_2.a unless changed is exactly 0 and
 * restartComposer.s() holds. In both cases it then hands the scope from X() a lambda that calls
 * Show again.
 */
package app.maintenance

import androidx.compose.ui.platform.e2_2
import ck.u_2
import n0.h_2
import ok.p_2
import pk.l_2

object MaintenanceScreen {

    @JvmStatic
    fun Show(composer: h_2, changed: Int) {
        val restartComposer = composer.p(-1040790353)
        if (changed == 0 && restartComposer.s()) {
            restartComposer.v()
        } else {
            v7.b_2.a(false, MaintenanceAnimation.animationContent, restartComposer, 54, 0)
        }
        val scope = restartComposer.X()
        if (scope != null) {
            // Runs this screen again when its scope is recomposed
            scope.d = object : l_2<Any?>(2), p_2<Any?, Any?, Any?> {
                override fun h0(o: Any?, o1: Any?): Any? {
                    // changed or 1 turns 0 into 1, so a rerun never hands 0 to e2_2.u0.
                    Show(o as h_2, e2_2.u0(changed or 1))
                    return u_2.a
                }
            }
        }
    }

}
