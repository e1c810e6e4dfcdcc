/*
 * Forwards page selections to a PageSelectListener: c passes its position to callback.N, while a
 * and b ignore their arguments.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import app.pager.PageSelectListener
import ok.l_2

class PageChangeListener(
    callback: PageSelectListener,
): ViewPager.i_2 {

    val callback: l_2<Int, Any?> = callback

    override fun a(
        positionOffset: Float,
        position: Int,
    ) {}

    override fun c(
        position: Int,
    ) {
        callback.N(position)
    }

    override fun b(
        state: Int,
    ) {}

}
