/*
 * Exposes a ContentFactory as a function from ContentScope and Int to composable content;
 * construction throws ClassCastException when the factory is not a Function2.
 */
package app.ui.compose

import runtime.Composer

class ContentHolder(factory: ContentFactory) {

  @Suppress("UNCHECKED_CAST")
  @JvmField
  public val content: Function2<ContentScope, Int, Function2<Composer, Int, Unit>> =
    factory as Function2<ContentScope, Int, Function2<Composer, Int, Unit>>
}
