/*
 * A no-op function object: invoking it does nothing and returns Unit.
 */
package app.bridator.ui

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
