package com.renvovik.watweaker.fragment

import android.content.Context
import androidx.compose.ui.platform.g3_2
import androidx.compose.ui.platform.l1_2
import com.renvovik.watweaker.R
import kotlin.jvm.internal.Lambda
import l0.u2_2
import y.o1_2

/**
 * Shows a padded list when fragment.blogs has entries. When it is empty, a full-size box shows the
 * nothing_to_see text instead.
 */
class SponsorBlogsContent(
    val fragment: SponsorBlogsFragment,
    val context: Context
) : Lambda<Unit>(2), Function2<n0.h_2, Int, Unit> {
    override operator fun invoke(composer: n0.h_2, changed: Int) {
        // Nothing changed since the last composition: skip the group
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.v()
        } else {
            // fragment.blogs is read on every run that is not skipped, so emptying the list
            // switches this screen to the placeholder.
            val hasBlogs = !fragment.blogs.isEmpty()
            val modifier = y0.f.a_2.A
            if (hasBlogs) {
                // Each branch opens with its own key, 143416618 here and 143419824 below. Keep
                // them distinct so the list and the placeholder never share a slot.
                composer.e(143416618)
                z.e_2.a(
                    androidx.activity.s_2.G(o1_2.e(modifier), 8f), null, null, false, null, null, null, false,
                    SponsorBlogsListContent(fragment, context), composer, 6, 254
                )
                composer.D()
            } else {
                // Empty state: a full-size box with a placeholder text
                composer.e(143419824)
                val boxModifier = o1_2.d(modifier)
                val boxPolicy =
                    androidx.activity.r_2.e(composer, 733328855, y0.a_2.a_3.d, false, composer, -1323940314)
                val density = composer.l(l1_2.e_4) as j2.c_2
                val layoutDirection = composer.l(l1_2.k_3) as j2.k_2
                val viewConfiguration = composer.l(l1_2.p_3) as g3_2
                val nodeFactory = s1.g_2.a_2.b_4
                val boxContent = q1.s_2.a(boxModifier)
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
                a1.m_2.x0(composer, boxPolicy, s1.g_2.a_2.e_4)
                a1.m_2.x0(composer, density, s1.g_2.a_2.d_4)
                a1.m_2.x0(composer, layoutDirection, s1.g_2.a_2.f)
                androidx.activity.r_2.g(
                    0, boxContent, bg.h_2.f(composer, viewConfiguration, s1.g_2.a_2.g, composer), composer,
                    2058660585
                )
                u2_2.b(
                    af.g_2.M(R.string.nothing_to_see, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, null, null, composer, 0, 0, 65534
                )
                // Five closing calls here, against one in the list branch, because the box opens
                // more levels than the list does.
                composer.D()
                composer.E()
                composer.D()
                composer.D()
                composer.D()
            }
        }
    }
}
