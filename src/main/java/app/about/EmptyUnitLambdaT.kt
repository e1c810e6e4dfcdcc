/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package app.about

object EmptyUnitLambdaT : () -> Unit {
    override fun invoke() {}
}
