package com.renvovik.watweaker.fragment

import android.content.Context
import androidx.compose.ui.platform.l1_2
import androidx.compose.ui.platform.t0_2
import com.renvovik.watweaker.R
import l0.u2_2
import y.o1_2

class ExtractStatusContent(
    private val fragment: ExtractStatusFragment
) : (n0.h_2, Int) -> Unit {

    override fun invoke(composer: n0.h_2, r: Int) {
        // This skips when bits 0, 1 and 3 of r equal 2 (r = 2 or 6) and s() is true.
        if ((r and 0xb) == 2 && composer.s()) {
            composer.v()
        } else {
            // The Context comes from the composer and is handed down to each list item.
            val context = composer.l(t0_2.b_4) as Context

            // This call only tests for emptiness. StatusListContent calls loadStatuses() again, so
            // files changing in between can make the list differ.
            val statusList: Boolean = fragment.loadStatuses().isNotEmpty()
            val modifier = y0.f.a_2.A

            if (statusList) {
                composer.e(-1133779425)
                z.e_2.a(
                    o1_2.e(modifier), null, null, false, null, null, null, false,
                    StatusListContent(
                        fragment = fragment,
                        context = context
                    ),
                    composer, 6, 254
                )
                composer.D()
            } else {
                // Empty-state message in a padded full-size column
                composer.e(-1133768663)
                // Unlike the avatar screen, the 16f padding wraps the whole column here. The text
                // gets a null modifier, which is why 0 and 65534 replace 48 and 65532.
                val columnModifier = androidx.activity.s_2.G(o1_2.d(modifier), 16f)
                val verticalArrangement = y.c_2.e
                composer.e(-483455358)
                // Alignment is a_3.i here, where the avatar screen passes a_3.j.
                val measurePolicy = y.j_2.a(verticalArrangement, y0.a_2.a_3.i, composer)
                composer.e(-1323940314)
                val density = composer.l(l1_2.e_4)
                val layoutDirection = composer.l(l1_2.k_3)
                val viewConfiguration = composer.l(l1_2.p_3)
                val constructor = s1.g_2.a_2.b_4
                val content = q1.s_2.a(columnModifier)
                if (composer.u() !is n0.d_2) {
                    af.g_2.w()
                }
                composer.r()
                if (composer.k()) {
                    composer.m(constructor)
                } else {
                    composer.y()
                }
                composer.t()
                a1.m_2.x0(composer, measurePolicy, s1.g_2.a_2.e_4)
                a1.m_2.x0(composer, density, s1.g_2.a_2.d_4)
                a1.m_2.x0(composer, layoutDirection, s1.g_2.a_2.f)
                androidx.activity.r_2.g(
                    0,
                    content,
                    bg.h_2.f(composer, viewConfiguration, s1.g_2.a_2.g, composer),
                    composer,
                    2058660585
                )
                u2_2.b(
                    af.g_2.M(R.string.no_status, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534
                )
                // Keep this closing order in step with the e() calls above.
                composer.D()
                composer.E()
                composer.D()
                composer.D()
                composer.D()
            }
        }
    }
}
