package com.renvovik.watweaker.fragment

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.renvovik.watweaker.R
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import kotlin.jvm.internal.Lambda
import l0.n1_2
import l0.u2_2
import l0.y2_2
import n0.b3_2
import n0.h_2
import n0.l1_2
import y.o1_2

/**
 * Content of the hidden features screen: a no-connection message, a loading indicator,
 * the list of hidden features or an empty-list message.
 */
class HiddenFeaturesContent(
    val composeView: ComposeView,
    val fragment: MainFragment,
    hiddenFeatureState: l1_2<List<HiddenFeatureResponse>>,
    val view: View,
    val label: String
) : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    val hiddenFeatureState: b3_2<List<HiddenFeatureResponse>> = hiddenFeatureState

    override fun invoke(composer: h_2, changed: Int) {
        // With 0xb as the mask, changed values 2 and 6 pass and 3 or 10 do not. The body is
        // skipped through composer.v() only when a passing value meets composer.s().
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.v()
        } else {
            val context = composeView.context
            // Connectivity is checked first on every run, so the offline message takes precedence
            // over both the loading indicator and the list.
            val isConnected = mh.s_2.T(context)
            val centerHorizontally = y0.a_2.a_3.j
            val baseModifier = y0.f.a_2.A
            if (!isConnected) {
                // Each composer.e(...) opened in this branch is closed by one of the four D()
                // calls at its end, with E() pairing with r(). Keep the counts matched when
                // editing.
                composer.e(-188331579)
                val fillModifier = o1_2.d(baseModifier)
                val paddedModifier = androidx.activity.s_2.I(fillModifier, 16f, 0f, 16f, 0f, 10)
                val verticalArrangement = y.c_2.e
                composer.e(-483455358)
                val measurePolicy = y.j_2.a(verticalArrangement, centerHorizontally, composer)
                composer.e(-1323940314)
                val density = composer.l(androidx.compose.ui.platform.l1_2.e_4)
                val layoutDirection = composer.l(androidx.compose.ui.platform.l1_2.k_3)
                val viewConfiguration = composer.l(androidx.compose.ui.platform.l1_2.p_3)
                val nodeFactory = s1.g_2.a_2.b_4
                val skippableContent = q1.s_2.a(paddedModifier)
                // Anything other than an n0.d_2 from composer.u() stops here with a
                // NullPointerException, before any node is started.
                if (composer.u() !is n0.d_2) {
                    af.g_2.w()
                    throw NullPointerException()
                }
                composer.r()
                // nodeFactory is used only on the k() path. Otherwise y() runs and the factory is
                // ignored.
                if (composer.k()) {
                    composer.m(nodeFactory)
                } else {
                    composer.y()
                }
                composer.t()
                // These writes sit between t() and the skippableContent call. The same order
                // repeats in all three branches.
                a1.m_2.x0(composer, measurePolicy, s1.g_2.a_2.e_4)
                a1.m_2.x0(composer, density, s1.g_2.a_2.d_4)
                a1.m_2.x0(composer, layoutDirection, s1.g_2.a_2.f)
                skippableContent.L(bg.h_2.f(composer, viewConfiguration, s1.g_2.a_2.g, composer), composer, 0)
                composer.e(2058660585)
                val compositionResult = c1.g_2.s(v6.l_2.e_2(R.raw.no_internet), composer)
                val fillWidthModifier = o1_2.e(baseModifier)
                val composition = compositionResult.value
                v6.g_2.b(
                    composition, fillWidthModifier, false, false, null, 0f, Int.MAX_VALUE, false, false, false, null,
                    false, false, null, null, null, false, null, composer, 1572920, 0, 262076
                )
                u2_2.b(
                    af.g_2.M(R.string.no_internet_connection_longer, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, composer.l(y2_2.a_5).k, composer, 0, 0, 32766
                )
                composer.D()
                composer.E()
                composer.D()
                composer.D()
                composer.D()
            } else {
                composer.e(-188330378)
                // HiddenFeaturesProducer keeps loadingState true for the duration of its fetch,
                // which is when this indicator shows.
                if (fragment.loadingState.value) {
                    composer.e(-188330337)
                    val fillModifier = o1_2.d(baseModifier)
                    val paddedModifier = androidx.activity.s_2.I(fillModifier, 16f, 0f, 16f, 0f, 10)
                    val verticalArrangement = y.c_2.e
                    composer.e(-483455358)
                    val measurePolicy = y.j_2.a(verticalArrangement, centerHorizontally, composer)
                    composer.e(-1323940314)
                    val density = composer.l(androidx.compose.ui.platform.l1_2.e_4)
                    val layoutDirection = composer.l(androidx.compose.ui.platform.l1_2.k_3)
                    val viewConfiguration = composer.l(androidx.compose.ui.platform.l1_2.p_3)
                    val nodeFactory = s1.g_2.a_2.b_4
                    val skippableContent = q1.s_2.a(paddedModifier)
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
                    composer.t()
                    a1.m_2.x0(composer, measurePolicy, s1.g_2.a_2.e_4)
                    a1.m_2.x0(composer, density, s1.g_2.a_2.d_4)
                    a1.m_2.x0(composer, layoutDirection, s1.g_2.a_2.f)
                    // Here key 2058660585 goes to this call instead of composer.e. Four D() calls
                    // still follow, the same closing sequence as in the other branches.
                    androidx.activity.r_2.g(
                        0, skippableContent, bg.h_2.f(composer, viewConfiguration, s1.g_2.a_2.g, composer),
                        composer, 2058660585
                    )
                    n1_2.a(0f, 0, 7, 0L, composer, null)
                    composer.D()
                    composer.E()
                    composer.D()
                    composer.D()
                    composer.D()
                } else {
                    composer.e(-188329812)
                    val features = hiddenFeatureState.value
                    // Features are copied into a fresh w0.u_2 list, so the filter producer
                    // receives its own list rather than the state's value.
                    val featureList = w0.u_2<HiddenFeatureResponse>()
                    featureList.addAll(features)
                    val filteredFeatures = c7.v_2.N(
                        featureList,
                        FilteredHiddenFeaturesProducer(fragment, hiddenFeatureState, null),
                        composer
                    )
                    // The test uses the filtered result, so a non-empty source that filters down
                    // to nothing also shows the empty-box message.
                    if (!filteredFeatures.value.isEmpty()) {
                        composer.e(-188328930)
                        val fillWidthModifier = o1_2.e(baseModifier)
                        val defaultArrangement = y.c_2.a
                        z.e_2.a(
                            fillWidthModifier, null, null, false, y.c_2.h_2(16f), centerHorizontally, null, true,
                            MainFeatureListContent(fragment, view, filteredFeatures, label),
                            composer, 12804102, 78
                        )
                        // The list branch opens only one group, so a single D() closes it.
                        composer.D()
                    } else {
                        composer.e(-188323166)
                        val fillModifier = o1_2.d(baseModifier)
                        val paddedModifier = androidx.activity.s_2.I(fillModifier, 16f, 0f, 16f, 0f, 10)
                        val verticalArrangement = y.c_2.e
                        composer.e(-483455358)
                        val measurePolicy = y.j_2.a(verticalArrangement, centerHorizontally, composer)
                        composer.e(-1323940314)
                        val density = composer.l(androidx.compose.ui.platform.l1_2.e_4)
                        val layoutDirection = composer.l(androidx.compose.ui.platform.l1_2.k_3)
                        val viewConfiguration = composer.l(androidx.compose.ui.platform.l1_2.p_3)
                        val nodeFactory = s1.g_2.a_2.b_4
                        val skippableContent = q1.s_2.a(paddedModifier)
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
                        composer.t()
                        a1.m_2.x0(composer, measurePolicy, s1.g_2.a_2.e_4)
                        a1.m_2.x0(composer, density, s1.g_2.a_2.d_4)
                        a1.m_2.x0(composer, layoutDirection, s1.g_2.a_2.f)
                        skippableContent.L(bg.h_2.f(composer, viewConfiguration, s1.g_2.a_2.g, composer), composer, 0)
                        composer.e(2058660585)
                        val compositionResult = c1.g_2.s(v6.l_2.e_2(R.raw.empty_box), composer)
                        val fillWidthModifier = o1_2.e(baseModifier)
                        val composition = compositionResult.value
                        v6.g_2.b(
                            composition, fillWidthModifier, false, false, null, 0f, Int.MAX_VALUE, false, false, false,
                            null, false, false, null, null, null, false, null, composer, 1572920, 0, 262076
                        )
                        u2_2.b(
                            af.g_2.M(R.string.empty_hidden_features_list_message, composer), null,
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                            composer.l(y2_2.a_5).k, composer, 0, 0, 32766
                        )
                        composer.D()
                        composer.E()
                        composer.D()
                        composer.D()
                        composer.D()
                    }
                    // This closes the -188329812 group. The call below closes the -188330378 group
                    // opened for the connected case.
                    composer.D()
                }
                composer.D()
            }
        }
    }
}
