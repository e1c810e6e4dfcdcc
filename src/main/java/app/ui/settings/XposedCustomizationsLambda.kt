/*
 * Draws the text "Xposed Customizations" at the top-start corner of a box that fills all available
 * space. invoke skips when its flags show nothing changed. Otherwise it builds the box node,
 * applying the measure policy, density, layout direction and view configuration before the text,
 * and it finishes with GroupEnds.endBox.
 */
package app.ui.settings

import androidx.activity.r_2
import androidx.compose.ui.platform.l1_2
import errors.RuntimeErrors
import foundation.SizeModifiers
import groups.GroupEnds
import layout.Layouts
import material.Texts
import node.ComposeUiNode
import runtime.Applier
import runtime.Composer
import ui.Alignment
import ui.Modifier
import uiutil.UiHelpers
import updaters.NodeUpdates

object XposedCustomizationsLambda : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
      // The mask 0xb covers bits 0, 1 and 3. Skipping is allowed only when they read 2, meaning
      // the slot is unchanged and bit 0 is clear, and the composer reports that it is skipping.
      if ((changed and 0xb) == 2 && composer.skipping()) {
          composer.skipToGroupEnd()
      } else {
          // Full-size box node holding the title text
          val modifier = SizeModifiers.fillMaxSize(Modifier.Companion.INSTANCE)
          // The group keys 733328855 and -1323940314 here repeat those that TextFieldLayout opens
          // before emitting a box node.
          val measurePolicy = r_2.e(composer, 733328855, Alignment.Companion.topStart, false, composer, -1323940314)
          val density = composer.consume(l1_2.e_4)
          val layoutDirection = composer.consume(l1_2.k_3)
          val viewConfiguration = composer.consume(l1_2.p_3)
          val nodeFactory = ComposeUiNode.Companion.nodeFactory
          val content = Layouts.materializerOf(modifier)
          if (composer.applier() !is Applier) {
              RuntimeErrors.invalidApplier()
              throw NullPointerException()
          }
          composer.startReusableNode()
          // On insertion a fresh node comes from nodeFactory; otherwise the current node is used
          // again.
          if (composer.inserting()) {
              composer.createNode(nodeFactory)
          } else {
              composer.useNode()
          }
          composer.disableReusing()
          UiHelpers.applyUpdate(composer, measurePolicy, ComposeUiNode.Companion.setMeasurePolicy)
          UiHelpers.applyUpdate(composer, density, ComposeUiNode.Companion.setDensity)
          UiHelpers.applyUpdate(composer, layoutDirection, ComposeUiNode.Companion.setLayoutDirection)
          // Key 2058660585 is the same group key TextFieldLayout opens right before a node's
          // children.
          r_2.g(
              0,
              content,
              NodeUpdates.updateViewConfiguration(composer, viewConfiguration, ComposeUiNode.Companion.setViewConfiguration, composer),
              composer,
              2058660585
          )
          Texts.text(
              "Xposed Customizations", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
              composer, 6, 0, 65534
          )
          GroupEnds.endBox(composer)
      }
  }
}
