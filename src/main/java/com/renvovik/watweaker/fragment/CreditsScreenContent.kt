package com.renvovik.watweaker.fragment

import kotlin.jvm.internal.Lambda
import y.o1_2

class CreditsScreenContent(
    val fragment: CreditsFragment
) : Lambda<Unit>(2), Function2<n0.h_2, Int, Unit> {
    override operator fun invoke(composer: n0.h_2, changed: Int) {
        // Nothing changed since the last composition: skip the group
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.v()
        } else {
            // The list fills the full size and reuses the content lambda cached below instead of
            // allocating one per run.
            val modifier = o1_2.e(y0.f.a_2.A)
            composer.e(1157296644)
            val fragmentChanged = composer.G(fragment)
            var content = composer.f()
            // Cache the list content, rebuilding it only when the fragment changes
            if (fragmentChanged || content == n0.h_2.a_2.a) {
                content = CreditsLazyListContent(fragment)
                composer.z(content)
            }
            composer.D()
            // The cast holds because the only value ever stored in this slot is a
            // CreditsLazyListContent.
            @Suppress("UNCHECKED_CAST")
            z.e_2.a(
                modifier, null, null, false, null, null, null, false, content as Function1<z.n0_2, Unit>, composer,
                6, 254
            )
        }
    }
}
