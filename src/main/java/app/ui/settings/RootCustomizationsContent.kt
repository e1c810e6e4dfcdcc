/*
 * Wraps RootCustomizationsLambda in a ComposableLambda under the fixed key -1105736892 so a
 * preview can pass it as themed content.
 */
package app.ui.settings

import lambdas.ComposableLambda
import lambdas.ComposableLambdaFactory

object RootCustomizationsContent {

  @JvmField
  public val content: ComposableLambda =
    ComposableLambdaFactory.create(
      -1105736892,
      RootCustomizationsLambda,
      false
    )
}
