/*
 * Holds animationContent, built once by b_2.c from MaintenanceAnimationContent, for
 * MaintenanceScreen.
 */
package app.maintenance

import u0.b_2

object MaintenanceAnimation {
    @JvmField
    val animationContent = b_2.c(1754412599, MaintenanceAnimationContent, false)
}
