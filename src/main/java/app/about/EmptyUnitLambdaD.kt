/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package app.about

object EmptyUnitLambdaD : () -> Unit {
    override fun invoke() {}
}
