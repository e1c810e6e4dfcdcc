/*
 * Holds secondaryAnimationContent, built once by b_2.c from SecondaryMaintenanceAnimationContent.
 */
package app.maintenance

import u0.b_2

object SecondaryMaintenanceAnimation {
    @JvmField
    val secondaryAnimationContent = b_2.c(-1116232777, SecondaryMaintenanceAnimationContent, false)
}
