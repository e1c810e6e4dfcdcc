/*
 * Pair of callbacks, onResumed and onPaused, each given an f0_2 value.
 */
package app.compat;

import androidx.fragment.app.f0_2;

public interface FragmentLifecycleListener {
    void onResumed(f0_2 value);

    void onPaused(f0_2 value);
}
