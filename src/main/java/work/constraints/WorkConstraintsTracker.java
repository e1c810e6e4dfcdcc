package work.constraints;

import android.content.Context;

import controllers.BatteryNotLowWatcher;
import controllers.ChargingWatcher;
import controllers.ConstraintWatcher;
import controllers.NetworkConnectedWatcher;
import controllers.NetworkMeteredWatcher;
import controllers.NetworkNotRoamingWatcher;
import controllers.NetworkUnmeteredWatcher;
import controllers.StorageNotLowWatcher;

import executor.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import logging.WorkLog;

import model.WorkEntry;

/**
 * Tracks the constraints of a {@link List} of {@link WorkEntry}s.
 */
public final class WorkConstraintsTracker implements ConstraintWatcher.Listener {

    public static final String TAG = WorkLog.tagged("WorkConstraintsTracker");

    public final ConstraintsCallback callback;
    public final ConstraintWatcher<?>[] trackers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskRunner taskExecutor, ConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        callback = listener;
        // Every watcher is consulted. The array order only decides which watcher gets named in the
        // log when several block the same id.
        trackers = new ConstraintWatcher[]{new ChargingWatcher(appContext, taskExecutor),
                new BatteryNotLowWatcher(appContext, taskExecutor),
                new StorageNotLowWatcher(appContext, taskExecutor),
                new NetworkConnectedWatcher(appContext, taskExecutor),
                new NetworkUnmeteredWatcher(appContext, taskExecutor),
                new NetworkNotRoamingWatcher(appContext, taskExecutor),
                new NetworkMeteredWatcher(appContext, taskExecutor)};
        lock = new Object();
    }

    /**
     * @param workSpecId The id of a unit of work.
     * @return {@code true} if no tracker currently holds the work back, {@code false}
     *                      otherwise.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized (lock) {
            for (ConstraintWatcher tracker : trackers) {
                // A null currentValue means no reading yet, and that watcher does not block. The
                // method returns false as soon as one watcher with a reading reports constrained
                // and tracks this id.
                Object info = tracker.currentValue;
                if (info != null && tracker.isConstrained(info) && tracker.matchingIds.contains(workSpecId)) {
                    WorkLog.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId,
                            tracker.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Filters a {@link List} of work spec ids down to those whose constraints are met.
     *
     * @param workSpecIds A {@link List} of work spec ids.
     */
    public final void filterMetWork(ArrayList workSpecIds) {
        // Java locks are reentrant, so calling isConstrained under the same lock is allowed.
        synchronized (lock) {
            List<String> constrainedAndMetWorkSpecIds = new ArrayList<>();
            for (String workSpecId : (ArrayList<String>) workSpecIds) {
                // Ids for which isConstrained returns true, meaning no watcher blocks them, are
                // passed on.
                if (isConstrained(workSpecId)) {
                    WorkLog.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    constrainedAndMetWorkSpecIds.add(workSpecId);
                }
            }
            // With no callback the filtering still runs, but its result is dropped.
            if (callback != null) {
                callback.onConstraintsMet(constrainedAndMetWorkSpecIds);
            }
        }
    }

    /**
     * Replaces the current {@link List} of workSpecs being tracked.
     *
     * @param workSpecs a {@link List} of {@link WorkEntry}s that need their constraints satisfied.
     */
    public final void replaceWorkSpecs(List<WorkEntry> workSpecs) {
        synchronized (lock) {
            // Three passes: every watcher is detached before any ids are replaced, and all are
            // reattached only after every replace has finished.
            for (ConstraintWatcher tracker : trackers) {
                if (tracker.callback != null) {
                    tracker.callback = null;
                    tracker.updateCallback();
                }
            }
            for (ConstraintWatcher<?> tracker : trackers) {
                tracker.replace(workSpecs);
            }
            for (ConstraintWatcher tracker : trackers) {
                // A watcher already pointing at this tracker is left alone, so updateCallback does
                // not run again for it.
                if (tracker.callback != this) {
                    tracker.callback = this;
                    tracker.updateCallback();
                }
            }
        }
    }

    /**
     * Resets the tracked workSpecs.
     */
    public final void reset() {
        synchronized (lock) {
            for (ConstraintWatcher tracker : trackers) {
                ArrayList ids = tracker.matchingIds;
                // Watchers without ids are skipped, so removeListener is called only on those that
                // held ids.
                if (!ids.isEmpty()) {
                    ids.clear();
                    tracker.source.removeListener(tracker);
                }
            }
        }
    }
}
