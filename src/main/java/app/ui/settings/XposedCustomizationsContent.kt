/*
 * Wraps XposedCustomizationsLambda in a ComposableLambda under the fixed key 234622820 so a
 * preview can pass it as themed content.
 */
package app.ui.settings

import lambdas.ComposableLambda
import lambdas.ComposableLambdaFactory

object XposedCustomizationsContent {

  @JvmField
  public val content: ComposableLambda =
    ComposableLambdaFactory.create(
      234622820,
      XposedCustomizationsLambda,
      false
    )
}
