/*
 * Pair of callbacks, onAttach and onDetach, each given an e0_2 value.
 */
package app.compat;

import androidx.fragment.app.e0_2;

public interface FragmentAttachListener {
    void onAttach(e0_2 value);

    void onDetach(e0_2 value);
}
