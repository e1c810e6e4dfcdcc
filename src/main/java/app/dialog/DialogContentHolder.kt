/*
 * Holds dialogContent, built once by b_2.c from DialogContentLambda; DialogLayout starts with it.
 */
package app.dialog

import u0.b_2

object DialogContentHolder {
    @JvmField
    val dialogContent = b_2.c(210148896, DialogContentLambda, false)
}
