/*
 * A two-argument content lambda that casts its first argument to h_2 and always returns u_2.a.
 */
package app.dialog

import ck.u_2
import n0.e0_2
import n0.h_2
import ok.p_2
import pk.l_2

object DialogContentLambda : l_2<Any?>(2), p_2<Any?, Any?, Any?> {

    override fun h0(
        o: Any?,
        p2: Any?
    ): Any? {
        val composer = o as h_2
        // Masking with 0b1011 ignores bit 2. A flag of 2 or 6 gives 0b0010, but 3 gives 3.
        if (((p2 as Number).toInt() and 0b1011) == 0b0010
            && composer.s()) {
            composer.v()
        } else {
            e0_2.a
        }
        return u_2.a
    }

}
