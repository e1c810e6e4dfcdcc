/*
 * Draws a full-width box whose height comes from the alpha argument and whose color defaults to
 * the theme's onSurface at 12% opacity. Surface first folds changed and changed1 into dirty and
 * tests whether every argument reads as unchanged, so the body can be skipped. Otherwise it
 * resolves defaults and emits the box. The restart block calls Surface again with the resolved
 * values and bit 0 set. That bit fails the skip test and lets the defaults step keep those values
 * while the composer reports defaults as valid.
 */
package app.ui.compose

import androidx.activity.s_2
import androidx.compose.ui.platform.e2_2
import foundation.Boxes
import foundation.SizeModifiers
import graphics.ColorUtils
import graphics.Shapes
import material.ColorLocals
import runtime.Composer
import ui.Modifier

object ColoredSurface {

  @JvmStatic
  public fun Surface(
    modifier: Modifier,
    color: Long,
    alpha: Float,
    borderAlpha: Float,
    composer: Composer,
    changed: Int,
    changed1: Int
  ) {
    var dirty = changed
    val currentComposer = composer.startRestartGroup(161393365)
    // Each set bit of changed1 marks a parameter left at its default
    val defaultModifier = changed1 and 1
    var resolvedModifier = modifier
    if (defaultModifier != 0) {
      dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
      dirty = (if (currentComposer.changed(modifier)) 4 else 2) or changed
    }
    // Color has no default branch of its own. When bit 2 of changed1 marks it as defaulted, it is
    // recorded as unchanged (16) without asking the composer.
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if ((changed1 and 2) == 0 && currentComposer.changed(color)) 32 else 16)
    }
    val defaultAlpha = changed1 and 4
    if (defaultAlpha != 0) {
      dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
      dirty = dirty or (if (currentComposer.changed(alpha)) 256 else 128)
    }
    val defaultBorderAlpha = changed1 and 8
    if (defaultBorderAlpha != 0) {
      dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
      dirty = dirty or (if (currentComposer.changed(borderAlpha)) 2048 else 1024)
    }
    var resolvedColor = color
    var resolvedAlpha = alpha
    var resolvedBorderAlpha = borderAlpha
    // 0x16db keeps bit 0 plus the low and high bit of each 3-bit slot, and 1170 requires every
    // slot to read as unchanged with bit 0 clear. Example: defaulted modifier 6, unchanged color
    // 16, defaulted alpha 384 and unchanged borderAlpha 1024 give 1430, and 1430 and 0x16db is
    // 1170, so the body is skipped.
    if ((dirty and 0x16db) == 1170 && currentComposer.skipping()) {
      currentComposer.skipToGroupEnd()
    } else {
      currentComposer.startDefaults()
      val empty = Modifier.Companion.INSTANCE
      // Bit 0 comes from the restart block, which already passes resolved values, so defaults are
      // recomputed only when the composer reports them invalid.
      if ((changed and 1) != 0 && !currentComposer.defaultsInvalid()) {
        currentComposer.skipToGroupEnd()
      } else {
        if (defaultModifier != 0) {
          resolvedModifier = empty
        }
        if ((changed1 and 2) != 0) {
          resolvedColor = ColorUtils.withAlpha(currentComposer.consume(ColorLocals.localColors).onSurface(), 0.12f)
        }
        if (defaultAlpha != 0) {
          resolvedAlpha = 1f
        }
        if (defaultBorderAlpha != 0) {
          resolvedBorderAlpha = 0f
        }
      }
      currentComposer.endDefaults()
      // alpha feeds the height modifier and borderAlpha goes twice into s_2.I. With every default
      // this gives a height of 1 and zero for both of those arguments.
      Boxes.box(
        e2_2.B(
          SizeModifiers.height(
            SizeModifiers.fillMaxWidth(
              resolvedModifier.then(s_2.I(empty, resolvedBorderAlpha, 0.0f, resolvedBorderAlpha, 0.0f, 10))
            ),
            resolvedAlpha
          ),
          resolvedColor,
          Shapes.rectangle
        ),
        currentComposer,
        0
      )
    }
    val it = currentComposer.endRestartGroup()
    if (it != null) {
      it.block = object : Function2<Composer, Int, Unit> {
        override fun invoke(restartComposer: Composer, restartFlags: Int) {
          Surface(resolvedModifier, resolvedColor, resolvedAlpha, resolvedBorderAlpha, restartComposer, changed or 1, changed1)
        }
      }
    }
  }
}
