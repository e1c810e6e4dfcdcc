/*
 * Runs when a task completes: it removes the task's key from the registry's scheduled map and
 * cancels the matching scheduled future.
 */
package app.ui.binding;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import scheduling.TaskRegistry;

import tasks.CompletionListener;
import tasks.PendingTask;

public final class PendingTaskCanceller implements CompletionListener {
    public final Object key;
    public final Object registry;
    public final Object future;

    /**
     * obj must be a TaskRegistry, obj2 a String key and obj3 a ScheduledFuture; this is checked
     * only by the casts in onComplete.
     */
    public PendingTaskCanceller(int i, Object obj, Object obj2, Object obj3) {
        this.registry = obj;
        this.key = obj2;
        this.future = obj3;
    }

    @Override
    public final void onComplete(PendingTask task) {
        TaskRegistry taskRegistry = (TaskRegistry) registry;
        String str = (String) key;
        Future pending = (ScheduledFuture) future;
        // Removal happens under the map's own lock, so it stays consistent with other code that
        // synchronizes on scheduledTasks.
        synchronized (taskRegistry.scheduledTasks) {
            taskRegistry.scheduledTasks.remove(str);
        }
        // Passing false lets a run already in progress finish instead of interrupting it;
        // cancelling a future that has already finished has no effect.
        pending.cancel(false);
    }
}
