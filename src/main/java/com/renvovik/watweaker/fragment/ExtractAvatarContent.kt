package com.renvovik.watweaker.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.l1_2
import com.renvovik.watweaker.R
import l0.u2_2
import y.o1_2

class ExtractAvatarContent(
    private val fragment: ExtractAvatarFragment,
    private val composeView: ComposeView
) : (n0.h_2, Int) -> Unit {

    override fun invoke(composer: n0.h_2, r: Int) {
        // The mask 0xb keeps bits 0, 1 and 3 of r, so r = 2 or 6 gives 2 and may skip the rebuild
        // when s() is also true. r = 3 or 10 always rebuilds.
        if ((r and 0xb) == 2 && composer.s()) {
            composer.v()
        } else {
            // This is read once per pass. While it is true, the loading text is shown and the
            // binding is not checked at all.
            val avatarCopied = fragment.hasAvatarCopy.value
            val centerHorizontally = y0.a_2.a_3.j
            val modifier = y0.f.a_2.A
            // Each branch passes its own integer to e(). Keep the values distinct if a branch is
            // added.
            if (avatarCopied) {
                // Loading message, centered in a full-size column
                composer.e(-1881807674)
                val columnModifier = o1_2.d(modifier)
                val verticalArrangement = y.c_2.e
                composer.e(-483455358)
                val measurePolicy = y.j_2.a(verticalArrangement, centerHorizontally, composer)
                composer.e(-1323940314)
                val density = composer.l(l1_2.e_4)
                val layoutDirection = composer.l(l1_2.k_3)
                val viewConfiguration = composer.l(l1_2.p_3)
                val constructor = s1.g_2.a_2.b_4
                val content = q1.s_2.a(columnModifier)
                // The node is built only after this check. The same check is repeated in the error
                // branch.
                if (composer.u() !is n0.d_2) {
                    af.g_2.w()
                }
                composer.r()
                // k() decides between building a new node from constructor and calling y(). Both
                // paths continue with the same t() and x0 updates.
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
                // The 16f goes on the text only. The column keeps o1_2.d(modifier) without
                // padding.
                val textModifier = androidx.activity.s_2.G(modifier, 16f)
                u2_2.b(
                    af.g_2.M(R.string.chat_manager_loading_textview, composer), textModifier, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532
                )
                // The error branch repeats this closing order (D, E, D, D, D). Change both
                // together.
                composer.D()
                composer.E()
                composer.D()
                composer.D()
                composer.D()
            } else {
                composer.e(-1881807121)
                val binding = fragment.binding
                // A null binding selects the error message instead of the avatar list.
                if (binding != null) {
                    composer.e(-1881807058)
                    // Only this path passes composeView on, to AvatarListContent.
                    z.e_2.a(
                        o1_2.e(modifier), null, null, false, null, null, null, false,
                        AvatarListContent(fragment, composeView), composer, 6, 254
                    )
                    composer.D()
                } else {
                    // Error message, centered in a full-size column
                    composer.e(-1881803659)
                    val columnModifier = o1_2.d(modifier)
                    val verticalArrangement = y.c_2.e
                    composer.e(-483455358)
                    val measurePolicy = y.j_2.a(verticalArrangement, centerHorizontally, composer)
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
                    val textModifier = androidx.activity.s_2.G(modifier, 16f)
                    u2_2.b(
                        af.g_2.M(R.string.something_wrong, composer), textModifier, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532
                    )
                    composer.D()
                    composer.E()
                    composer.D()
                    composer.D()
                    composer.D()
                }
                // This runs after both the list and the error path, each of which has already made
                // its own closing calls.
                composer.D()
            }
        }
    }
}
