/*
 * Dialog options as an immutable data class. Every Boolean defaults to true, and securePolicy
 * defaults to SecureFlagPolicy.Inherit.
 */
package app.dialog

data class DialogProperties(

    val dismissOnBackPress: Boolean = true,

    val dismissOnClickOutside: Boolean = true,

    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,

    val usePlatformDefaultWidth: Boolean = true,

    val decorFitsSystemWindows: Boolean = true,
)
