package com.renvovik.watweaker.fragment

import androidx.compose.ui.platform.g3_2
import androidx.compose.ui.platform.l1_2
import com.renvovik.watweaker.model.LibraryCredits
import com.google.android.gms.internal.ads.ty0
import com.google.android.gms.internal.measurement.n2_2
import kotlin.jvm.internal.Lambda
import l0.u2_2
import y.g1_2
import y.k1_2
import y.o1_2

/**
 * Card for one credits entry: a column with a header row, a divider and the description. The three
 * invoke parameters match the Lambda arity of 3.
 */
class LibraryCreditsCardContent(
    val credits: LibraryCredits
) : Lambda<Unit>(3), Function3<y.l_2, n0.h_2, Int, Unit> {
    override operator fun invoke(cardScope: y.l_2, composer: n0.h_2, changed: Int) {
        // Nothing changed since the last composition: skip the group
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            val modifier = y0.f.a_2.A
            val columnModifier = androidx.activity.s_2.G(o1_2.e(modifier), 12f)
            // The keys passed to composer.e are fixed numbers. Each must keep its matching closing
            // call later in this branch, in the same order.
            composer.e(-483455358)
            val columnPolicy = y.j_2.a(y.c_2.c, y0.a_2.a_3.i, composer)
            composer.e(-1323940314)
            val densityLocal = l1_2.e_4
            val density = composer.l(densityLocal) as j2.c_2
            val layoutDirectionLocal = l1_2.k_3
            val layoutDirection = composer.l(layoutDirectionLocal) as j2.k_2
            val viewConfigurationLocal = l1_2.p_3
            val viewConfiguration = composer.l(viewConfigurationLocal) as g3_2
            val nodeFactory = s1.g_2.a_2.b_4
            val columnContent = q1.s_2.a(columnModifier)
            // The column is emitted only when composer.u() is an n0.d_2. Otherwise af.g_2.w() runs
            // and a NullPointerException ends this composition.
            if (composer.u() !is n0.d_2) {
                af.g_2.w()
                throw NullPointerException()
            }
            composer.r()
            // Only this branch passes nodeFactory. Both branches go on to the same setter calls
            // below.
            if (composer.k()) {
                composer.m(nodeFactory)
            } else {
                composer.y()
            }
            composer.t()
            val setMeasurePolicy = s1.g_2.a_2.e_4
            // Measure policy, density, layout direction and view configuration are applied in this
            // order. The row below reads the same three locals again.
            a1.m_2.x0(composer, columnPolicy, setMeasurePolicy)
            val setDensity = s1.g_2.a_2.d_4
            a1.m_2.x0(composer, density, setDensity)
            val setLayoutDirection = s1.g_2.a_2.f
            a1.m_2.x0(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = s1.g_2.a_2.g
            columnContent.L(bg.h_2.f(composer, viewConfiguration, setViewConfiguration, composer), composer, 0)
            composer.e(2058660585)

            // Header row: library name and author aligned on the first baseline
            val rowModifier = o1_2.e(modifier)
            val rowArrangement = y.c_2.g
            composer.e(693286680)
            val rowPolicy = g1_2.a(rowArrangement, y0.a_2.a_3.g, composer)
            composer.e(-1323940314)
            val rowDensity = composer.l(densityLocal) as j2.c_2
            val rowLayoutDirection = composer.l(layoutDirectionLocal) as j2.k_2
            val rowViewConfiguration = composer.l(viewConfigurationLocal) as g3_2
            val rowContent = q1.s_2.a(rowModifier)
            if (composer.u() !is n0.d_2) {
                af.g_2.w()
                throw NullPointerException()
            }
            composer.r()
            if (composer.k()) {
                composer.m(nodeFactory)
            } else {
                composer.y()
            }
            androidx.activity.r_2.g(
                0,
                rowContent,
                ty0.h(
                    composer, composer, rowPolicy, setMeasurePolicy, composer, rowDensity, setDensity, composer,
                    rowLayoutDirection, setLayoutDirection, composer, rowViewConfiguration, setViewConfiguration,
                    composer
                ),
                composer,
                2058660585
            )
            // Both texts share this baseline alignment. The 20sp name and the 14sp author then sit
            // on one line despite their different sizes.
            val baseline = q1.b_2.b_4
            val libraryNameModifier = k1_2.a_2(baseline)
            u2_2.b(
                credits.libraryName, libraryNameModifier, 0L, n2_2.x(20), null, null, null, 0L, null, null, 0L, 0,
                false, 1, null, null, composer, 3072, 3072, 57332
            )
            val libraryAuthorModifier = k1_2.a_2(baseline)
            u2_2.b(
                credits.libraryAuthor, libraryAuthorModifier, 0L, n2_2.x(14), null, null, null, 0L, null, null, 0L, 0,
                false, 1, null, null, composer, 3072, 3072, 57332
            )
            // These four calls close what the row opened. The divider and the description after
            // them belong to the column, not the row.
            composer.D()
            composer.E()
            composer.D()
            composer.D()

            val dividerWidth = o1_2.e(modifier)
            // 8f above and below and 0f at the sides separate the header row from the description.
            val verticalPadding = 8f
            val dividerModifier =
                androidx.activity.s_2.I(dividerWidth, 0.0f, verticalPadding, 0.0f, verticalPadding, 5)
            ed.b_2.c(1, 438, 0, d1.c0_2.c, composer, dividerModifier)
            u2_2.b(
                credits.libraryDescription, null, 0L, n2_2.x(14), null, null, null, 0L, null, null, 0L, 0, false, 20,
                null, null, composer, 3072, 3072, 57334
            )
            g0.f.c(composer)
        }
    }
}
