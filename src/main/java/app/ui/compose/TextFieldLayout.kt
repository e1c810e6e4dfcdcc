/*
 * Lays out a full-width row with vertically centered children: an optional 40-by-40 centered
 * leading icon box, then a column with the text above an optional prefix, then an optional suffix.
 * Layout packs a 3-bit change slot for each argument, plus a seventh slot for the receiver, into
 * dirty. It skips when every slot reads as unchanged and otherwise resolves defaults before
 * emitting nodes. The height given to SizeModifier and the paddings depend on compact mode and on
 * whether a prefix is present. Every node and replaceable group opened must be closed by a
 * matching end call in reverse order, or the composer's group structure breaks.
 */
package app.ui.compose

import androidx.compose.ui.platform.l1_2
import errors.RuntimeErrors
import foundation.Arrangement
import foundation.Boxes
import foundation.Columns
import foundation.LayoutWeight
import foundation.PaddingModifier
import foundation.Rows
import foundation.SizeModifier
import foundation.SizeModifiers
import layout.Layouts
import node.ComposeUiNode
import runtime.Applier
import runtime.Composer
import runtime.SkippableUpdater
import ui.Alignment
import ui.Modifier
import uiutil.UiHelpers

object TextFieldLayout {

  /**
   * These numbers are read only inside Layout: 48 and 32 choose the row height, 40 sizes the icon
   * box, 16 pads both sides, and 12 or 4 go into the vertical padding.
   */
  @JvmField
  public val minHeightDefault: Float = 48f

  @JvmField
  public val minHeightCompact: Float = 32f

  @JvmField
  public val iconSize: Float = 40f

  @JvmField
  public val horizontalPadding: Float = 16f

  @JvmField
  public val verticalPaddingSmall: Float = 12f

  @JvmField
  public val verticalPaddingTiny: Float = 4f

  public fun Layout(
    modifier: Modifier,
    isCompact: Boolean,
    leadingIcon: Function2<Composer, Int, Unit>?,
    prefix: Function2<Composer, Int, Unit>?,
    suffix: Function2<Composer, Int, Unit>?,
    text: Function2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int,
    changed1: Int
  ) {
    // Slots in changed and dirty are 3 bits each, starting at bit 1. They are modifier 0xe,
    // isCompact 0x70, leadingIcon 0x380, prefix 0x1c00, suffix 0xe000, text 0x70000 and the
    // receiver 0x380000, and a zero slot means the composer must be asked.
    var dirty = changed
    val currentComposer = composer.startRestartGroup(-404184767)
    // Each set bit of changed1 marks a parameter left at its default
    val defaultModifier = changed1 and 1
    if (defaultModifier != 0) {
      dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
      dirty = (if (currentComposer.changed(modifier)) 4 else 2) or changed
    }
    val defaultCompact = changed1 and 2
    if (defaultCompact != 0) {
      dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
      dirty = dirty or (if (currentComposer.changed(isCompact)) 32 else 16)
    }
    var leading = leadingIcon
    val defaultLeading = changed1 and 4
    if (defaultLeading != 0) {
      dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
      dirty = dirty or (if (currentComposer.changed(leadingIcon)) 256 else 128)
    }
    var prefixContent = prefix
    val defaultPrefix = changed1 and 8
    if (defaultPrefix != 0) {
      dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
      dirty = dirty or (if (currentComposer.changed(prefix)) 2048 else 1024)
    }
    var suffixContent = suffix
    val defaultSuffix = changed1 and 0x10
    if (defaultSuffix != 0) {
      dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
      dirty = dirty or (if (currentComposer.changed(suffix)) 16384 else 8192)
    }
    // Bits 0x20 and 0x40 of changed1 only mark text and the receiver as unchanged; unlike the
    // other bits, no default value is substituted for them below.
    if ((changed1 and 0x20) != 0) {
      dirty = dirty or 196608
    } else if ((0x70000 and changed) == 0) {
      dirty = dirty or (if (currentComposer.changed(text)) 131072 else 65536)
    }
    if ((changed1 and 0x40) != 0) {
      dirty = dirty or 0x180000
    } else if ((0x380000 and changed) == 0) {
      dirty = dirty or (if (currentComposer.changed(this)) 1048576 else 524288)
    }
    var compact = isCompact
    val resolvedModifier: Modifier
    // 0x2db6db masks bit 0 and the low and high bit of all seven slots, and 599186 is the low bit
    // of each slot alone. So the body is skipped only when every slot holds 2 or 6, bit 0 is clear
    // and the composer is skipping.
    if ((0x2db6db and dirty) == 599186 && currentComposer.skipping()) {
      currentComposer.skipToGroupEnd()
      // On the skip path the arguments stay as passed. The restart block therefore receives the
      // raw values, and changed1 makes it resolve the defaults again.
      resolvedModifier = modifier
    } else {
      val empty = Modifier.Companion.INSTANCE
      resolvedModifier = if (defaultModifier != 0) empty else modifier
      if (defaultCompact != 0) {
        // An omitted isCompact means compact, which selects the 32 height rather than 48.
        compact = true
      }
      if (defaultLeading != 0) {
        leading = null
      }
      if (defaultPrefix != 0) {
        prefixContent = null
      }
      if (defaultSuffix != 0) {
        suffixContent = null
      }
      val default: Float = if (compact) minHeightCompact else minHeightDefault
      val heightModifier = resolvedModifier.then(SizeModifier(0.0f, default, 0.0f, Float.NaN, 5))
      // The second PaddingModifier argument is 4 only for a non-compact field without a prefix,
      // and 12 otherwise. The fourth is 0 when compact, 12 with a prefix and 4 without. So compact
      // gives 12 and 0, non-compact gives 12 and 12 with a prefix and 4 and 4 without.
      val verticalPadding: Float = if (prefixContent == null && !compact) verticalPaddingTiny else verticalPaddingSmall
      val bottomPadding: Float = if (compact) 0.0f else if (prefixContent != null) verticalPaddingSmall else verticalPaddingTiny
      val rowModifier = SizeModifiers.fillMaxWidth(
        heightModifier.then(PaddingModifier(horizontalPadding, verticalPadding, horizontalPadding, bottomPadding))
      )
      val verticalAlignment = Alignment.Companion.centerVertically
      val horizontalArrangement = Arrangement.start

      // Row node
      currentComposer.startReplaceableGroup(693286680)
      // Row children are placed from the start edge and centered vertically.
      val rowPolicy = Rows.rowMeasurePolicy(horizontalArrangement, verticalAlignment, currentComposer)
      currentComposer.startReplaceableGroup(-1323940314)
      val densityLocal = l1_2.e_4
      val density = currentComposer.consume(densityLocal)
      val layoutDirectionLocal = l1_2.k_3
      val layoutDirection = currentComposer.consume(layoutDirectionLocal)
      val viewConfigurationLocal = l1_2.p_3
      val viewConfiguration = currentComposer.consume(viewConfigurationLocal)
      val nodeFactory = ComposeUiNode.Companion.nodeFactory
      val rowContent = Layouts.materializerOf(rowModifier)
      val applier = currentComposer.applier
      // The same applier check, node creation and four property updates repeat for the row, the
      // icon box and the column. The inserting flag decides between creating a new node and
      // reusing the existing one.
      if (applier !is Applier) {
        RuntimeErrors.invalidApplier()
        throw NullPointerException()
      }
      currentComposer.startReusableNode()
      if (currentComposer.inserting) {
        currentComposer.createNode(nodeFactory)
      } else {
        currentComposer.useNode()
      }
      // Reuse is turned off while the measure policy, density, layout direction and view
      // configuration are applied, then turned back on before the modifier content runs.
      currentComposer.reusing = false
      val setMeasurePolicy = ComposeUiNode.Companion.setMeasurePolicy
      UiHelpers.applyUpdate(currentComposer, rowPolicy, setMeasurePolicy)
      val setDensity = ComposeUiNode.Companion.setDensity
      UiHelpers.applyUpdate(currentComposer, density, setDensity)
      val setLayoutDirection = ComposeUiNode.Companion.setLayoutDirection
      UiHelpers.applyUpdate(currentComposer, layoutDirection, setLayoutDirection)
      val setViewConfiguration = ComposeUiNode.Companion.setViewConfiguration
      UiHelpers.applyUpdate(currentComposer, viewConfiguration, setViewConfiguration)
      currentComposer.enableReusing()
      rowContent.invoke(SkippableUpdater(currentComposer), currentComposer, 0)
      currentComposer.startReplaceableGroup(2058660585)
      currentComposer.startReplaceableGroup(-678309503)
      currentComposer.startReplaceableGroup(-500390137)
      // Group -500390137 is opened whether or not an icon exists and is closed by the end(false)
      // after the branch, so the group order stays the same.
      if (leading != null) {
        // Centered box around the leading icon
        val iconModifier = SizeModifiers.minSize(iconSize, iconSize, 0.0f, 12)
        val contentAlignment = Alignment.Companion.center
        currentComposer.startReplaceableGroup(733328855)
        val boxPolicy = Boxes.boxMeasurePolicy(contentAlignment, false, currentComposer)
        currentComposer.startReplaceableGroup(-1323940314)
        val boxDensity = currentComposer.consume(densityLocal)
        val boxLayoutDirection = currentComposer.consume(layoutDirectionLocal)
        val boxViewConfiguration = currentComposer.consume(viewConfigurationLocal)
        val boxContent = Layouts.materializerOf(iconModifier)
        if (applier !is Applier) {
          RuntimeErrors.invalidApplier()
          throw NullPointerException()
        }
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
          currentComposer.createNode(nodeFactory)
        } else {
          currentComposer.useNode()
        }
        currentComposer.reusing = false
        UiHelpers.applyUpdate(currentComposer, boxPolicy, setMeasurePolicy)
        UiHelpers.applyUpdate(currentComposer, boxDensity, setDensity)
        UiHelpers.applyUpdate(currentComposer, boxLayoutDirection, setLayoutDirection)
        UiHelpers.applyUpdate(currentComposer, boxViewConfiguration, setViewConfiguration)
        currentComposer.enableReusing()
        boxContent.invoke(SkippableUpdater(currentComposer), currentComposer, 0)
        currentComposer.startReplaceableGroup(2058660585)
        currentComposer.startReplaceableGroup(-2137368960)
        // shr 6 moves the leadingIcon slot from bits 7-9 to bits 1-3, the position the lambda
        // reads its own flags from. Example: slot value 256 becomes 4.
        leading(currentComposer, dirty shr 6 and 0xe)
        // Closes groups -2137368960 and 2058660585, then the box node (true), then groups
        // -1323940314 and 733328855.
        currentComposer.end(false)
        currentComposer.end(false)
        currentComposer.end(true)
        currentComposer.end(false)
        currentComposer.end(false)
      }
      currentComposer.end(false)

      // Weighted column holding the text and the prefix
      val verticalArrangement = Arrangement.top
      require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
      val weight = LayoutWeight(true)
      empty.then(weight)
      currentComposer.startReplaceableGroup(-483455358)
      // Column children stack from the top and align to the start edge.
      val columnPolicy = Columns.columnMeasurePolicy(verticalArrangement, Alignment.Companion.start, currentComposer)
      currentComposer.startReplaceableGroup(-1323940314)
      val columnDensity = currentComposer.consume(densityLocal)
      val columnLayoutDirection = currentComposer.consume(layoutDirectionLocal)
      val columnViewConfiguration = currentComposer.consume(viewConfigurationLocal)
      val columnContent = Layouts.materializerOf(weight)
      if (applier !is Applier) {
        RuntimeErrors.invalidApplier()
        throw NullPointerException()
      }
      currentComposer.startReusableNode()
      if (currentComposer.inserting) {
        currentComposer.createNode(nodeFactory)
      } else {
        currentComposer.useNode()
      }
      currentComposer.reusing = false
      UiHelpers.applyUpdate(currentComposer, columnPolicy, setMeasurePolicy)
      UiHelpers.applyUpdate(currentComposer, columnDensity, setDensity)
      UiHelpers.applyUpdate(currentComposer, columnLayoutDirection, setLayoutDirection)
      UiHelpers.applyUpdate(currentComposer, columnViewConfiguration, setViewConfiguration)
      currentComposer.enableReusing()
      columnContent.invoke(SkippableUpdater(currentComposer), currentComposer, 0)
      currentComposer.startReplaceableGroup(2058660585)
      currentComposer.startReplaceableGroup(-1163856341)
      // text takes its flags from bits 16-18 (shr 15) and prefix from bits 10-12 (shr 9). The
      // prefix is drawn below the text inside the column.
      text(currentComposer, dirty shr 15 and 0xe)
      currentComposer.startReplaceableGroup(-500389669)
      if (prefixContent != null) {
        prefixContent(currentComposer, dirty shr 9 and 0xe)
      }
      // Closes the prefix group, -1163856341 and 2058660585, then the column node, then
      // -1323940314 and -483455358.
      currentComposer.end(false)
      currentComposer.end(false)
      currentComposer.end(false)
      currentComposer.end(true)
      currentComposer.end(false)
      currentComposer.end(false)
      // The suffix goes into the row after the column, with its flags taken from bits 13-15 (shr
      // 12).
      if (suffixContent != null) {
        suffixContent(currentComposer, dirty shr 12 and 0xe)
      }
      // Closes -678309503 and 2058660585, then the row node, then -1323940314 and 693286680, the
      // reverse of the order in which the row opened them.
      currentComposer.end(false)
      currentComposer.end(false)
      currentComposer.end(true)
      currentComposer.end(false)
      currentComposer.end(false)
    }
    val it = currentComposer.endRestartGroup()
    if (it != null) {
      it.block = object : Function2<Composer, Int, Unit> {
        override fun invoke(restartComposer: Composer, restartFlags: Int) {
          // Setting bit 0 in changed fails the skip mask, so the body runs again while changed1
          // keeps the same default marks.
          Layout(resolvedModifier, compact, leading, prefixContent, suffixContent, text, restartComposer, changed or 1, changed1)
        }
      }
    }
  }
}
