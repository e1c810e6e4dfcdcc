/*
 * Declares two callbacks: one receives a value with its listener, the other a node update with
 * path, depth and matches.
 */
package app.text;

import java.util.ArrayList;

import value.ValueListener;

public interface Callback {
    void onResult(ValueListener listener, Object value);

    void onNodeUpdated(NodePath path, int depth, ArrayList matches, NodePath current);
}
