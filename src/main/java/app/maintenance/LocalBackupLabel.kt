/*
 * Holds labelContent, built once by b_2.c from LocalBackupLabelContent, for
 * LocalBackupLabelScreen.
 */
package app.maintenance

import u0.b_2

object LocalBackupLabel {
    @JvmField
    val labelContent = b_2.c(-1427335881, LocalBackupLabelContent, false)
}
