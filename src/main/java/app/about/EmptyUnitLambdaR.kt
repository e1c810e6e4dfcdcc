/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package app.about

object EmptyUnitLambdaR : () -> Unit {
    override fun invoke() {}
}
