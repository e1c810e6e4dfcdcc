/*
 * A content lambda that, unless its flag check lets it skip, sets up one layout node with a fill
 * modifier and plays the R.raw.under_maintenance animation inside it. The resource goes through
 * v6.l_2.e_2 and c1.g_2.s, and the value read from that result is handed to v6.g_2.b. Node setup
 * follows the same order as LocalBackupLabelContent. The one difference is that the materializer
 * is called directly with L, followed by composer.e.
 */
package app.maintenance

import a1.m_2
import androidx.activity.r_2
import androidx.compose.ui.platform.l1_2
import ck.u_2
import com.renvovik.watweaker.R
import n0.h_2
import ok.p_2
import pk.l_2
import q1.s_2
import s1.g_2
import y.o1_2

object MaintenanceAnimationContent : l_2<Any?>(2), p_2<Any?, Any?, Any?> {

    override fun h0(
        o: Any?,
        p2: Any?,
    ): Any? {
        val composer = o as h_2
        if (((p2 as Number).toInt() and 0b1011) == 0b0010
            && composer.s()) {
            composer.v()
        } else {
            val modifierCompanion = y0.f.a_2.A
            val fillModifier = o1_2.d(modifierCompanion)
            val measurePolicy = r_2.e(composer, 733328855, y0.a_2.a_3.d, false, composer, -1323940314)
            val density = composer.l(l1_2.e_4)
            val layoutDirection = composer.l(l1_2.k_3)
            val viewConfiguration = composer.l(l1_2.p_3)
            val nodeFactory = g_2.a_2.b_4
            val materializer = s_2.a(fillModifier)
            if (composer.u() !is n0.d_2) {
                af.g_2.w()
            }
            // Create or reuse the layout node, then set its properties
            composer.r()
            if (composer.k()) {
                composer.m(nodeFactory)
            } else {
                composer.y()
            }
            composer.t()
            m_2.x0(composer, measurePolicy, g_2.a_2.e_4)
            m_2.x0(composer, density, g_2.a_2.d_4)
            m_2.x0(composer, layoutDirection, g_2.a_2.f)
            materializer.L(bg.h_2.f(composer, viewConfiguration, g_2.a_2.g, composer), composer, 0)
            composer.e(2058660585)
            // Reading .value here gives v6.g_2.b whatever result c1.g_2.s holds on this pass.
            val composition = c1.g_2.s(v6.l_2.e_2(R.raw.under_maintenance), composer).value
            // Built from modifierCompanion, not fillModifier, so the o1_2.d step is not part of
            // it. The value 150 goes to o1_2.f.
            val animationModifier = o1_2.f(o1_2.e(modifierCompanion), 150)
            v6.g_2.b(
                composition, animationModifier, false, false, null, 0.0f, 0, false, false, false, null, false,
                false, null, null, null, false, null, composer, 56, 0, 262140
            )
            g0.f.c(composer)
        }
        return u_2.a
    }

}
