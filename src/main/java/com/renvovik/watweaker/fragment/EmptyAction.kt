/*
 * Function0 that does nothing, for callers that need an action with no effect.
 */
package com.renvovik.watweaker.fragment

import kotlin.jvm.internal.Lambda

object EmptyAction : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
    }
}
