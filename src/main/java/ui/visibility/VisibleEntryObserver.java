/*
 * Keeps a shared list of back-stack entries in step with one entry's lifecycle: the entry joins
 * the list when it starts and leaves it when it stops.
 */
package ui.visibility;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import navigation.BackStackEntry;

public final class VisibleEntryObserver implements LifecycleEventObserver {
    public final List visibleEntries;
    public final BackStackEntry entry;
    public VisibleEntryObserver(BackStackEntry entry, List entries) {
        this.visibleEntries = entries;
        this.entry = entry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event it) {
        // The contains check keeps a repeated ON_START from adding the entry twice.
        if (it == Lifecycle.Event.ON_START && !visibleEntries.contains(entry))
            visibleEntries.add(entry);
        if (it == Lifecycle.Event.ON_STOP)
            visibleEntries.remove(entry);
    }
}
