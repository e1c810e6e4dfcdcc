package com.renvovik.watweaker.fragment

import android.view.View
import com.renvovik.watweaker.R
import l0.u2_2
import y.o1_2

class RootWarningItemContent(
    private val view: View,
    private val fragment: MainFragment
) : (z.f, n0.h_2, Int) -> Unit {

    override fun invoke(item: z.f, composer: n0.h_2, intValue: Int) {
        // This uses the same 0x51 test as the header item.
        if ((intValue and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            // Clicking the warning encrypts the input and copies it to the clipboard
            val modifier = v.s_2.d(
                androidx.activity.s_2.G(o1_2.e(y0.f.a_2.A), 8f),
                EncryptAndCopyAction(
                    view = view,
                    fragment = fragment
                )
            )
            // A color and c2.o_2.F are passed here, so the trailing numbers differ from the plain
            // texts: 196992 and 65496.
            u2_2.b(
                af.g_2.M(R.string.something_wrong_root, composer), modifier, d1.c0_2.e, 0L, null,
                c2.o_2.F, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 196992, 0, 65496
            )
        }
    }
}
