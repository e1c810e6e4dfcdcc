/*
 * A view that sizes its window from its first child. It runs whatever contentState holds through
 * a. Measuring goes through g, which caps the child at the screen size unless measureAsIs is set.
 * Layout goes through f, which then copies the child's measured size into the window.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.Window
import androidx.compose.ui.platform.a_2
import androidx.compose.ui.platform.e2_2
import c7.v_2
import af.g_2
import ck.u_2
import n0.h_2
import ok.p_2
import pk.l_2

class DialogLayout(
    context: Context,
    override val window: Window,
): a_2(context), DialogWindowProvider {

    /**
     * Read back through shouldCreateCompositionOnAttachedToWindow, and false until a caller sets
     * it.
     */
    var shouldCreateComposition: Boolean = false
    /**
     * When true, g passes the incoming specs to super.g unchanged instead of capping them at the
     * screen size.
     */
    var measureAsIs: Boolean = false
    
    /**
     * Starts out holding DialogContentHolder.dialogContent. Since a reads the value on each run, a
     * new value changes what a later run calls.
     */
    val contentState = v_2.L(DialogContentHolder.dialogContent)

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    override fun a(composer: h_2, changed: Int) {
        val restartComposer = composer.p(1735448596)
        // The cast requires the state to hold a two-argument p_2. The flag 0 passed next masks
        // with 0b1011 to 0, so content shaped like DialogContentLambda takes its else branch.
        val content = contentState.value as p_2<Any?, Any?, Any?>
        content.h0(restartComposer, 0)
        val scope = restartComposer.X()
        if (scope != null) {
            // Runs this content again when its scope is recomposed
            scope.d = object : l_2<Any?>(2), p_2<Any?, Any?, Any?> {
                override fun h0(o1: Any?, o2: Any?): Any? {
                    // changed or 1 sets bit 0 before e2_2.u0 gets it, so 0 becomes 1 and 6 becomes
                    // 7.
                    this@DialogLayout.a(o1 as h_2, e2_2.u0(changed or 1))
                    return u_2.a
                }
            }
        }
    }

    override fun f(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.f(changed, left, top, right, bottom)
        // With no child at index 0, the window keeps its size. Otherwise the window takes the
        // child's measured width and height from the last measure pass.
        getChildAt(0)?.run {
            window.setLayout(measuredWidth, measuredHeight)
        }
    }

    override fun g(
        pX: Int,
        pY: Int,
    ) {
        if (measureAsIs) {
            super.g(pX, pY)
        } else {
            // Each bound is the screen size in dp times density, passed through g_2.H. A 360 dp
            // wide screen at density 3.0 gives 1080.0 before g_2.H. AT_MOST lets the child be
            // smaller than the bound but never larger.
            super.g(
                View.MeasureSpec.makeMeasureSpec(
                    g_2.H(
                        context.resources.configuration.screenWidthDp *
                            context.resources.displayMetrics.density
                    ),
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    g_2.H(
                        context.resources.configuration.screenHeightDp *
                            context.resources.displayMetrics.density
                    ),
                    View.MeasureSpec.AT_MOST
                ),
            )
        }
    }
}
