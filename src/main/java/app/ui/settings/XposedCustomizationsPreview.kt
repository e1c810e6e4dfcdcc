/*
 * Shows XposedCustomizationsContent inside the app theme, with false as the first argument. The
 * body runs when changed is nonzero or the composer is not skipping, and the restart block calls
 * Preview again with bit 0 added to changed.
 */
package app.ui.settings

import androidx.compose.ui.platform.e2_2
import runtime.Composer
import theme.Themes

object XposedCustomizationsPreview {

  @JvmStatic
  public fun Preview(composer: Composer, changed: Int) {
    val currentComposer = composer.startRestartGroup(1382362604)
    if (changed != 0 || !currentComposer.skipping()) {
      Themes.appTheme(
        false,
        XposedCustomizationsContent.content,
        currentComposer,
        54,
        0
      )
    } else {
      currentComposer.skipToGroupEnd()
    }
    val it = currentComposer.endRestartGroup()
    if (it != null) {
      it.block = object : Function2<Composer, Int, Unit> {
        override fun invoke(restartComposer: Composer, restartFlags: Int) {
          Preview(restartComposer, e2_2.u0(changed or 1))
        }
      }
    }
  }
}
