package work.constraints;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener for events that are tracked by {@link WorkConstraintsTracker}.
 */
public interface ConstraintsCallback {

    /**
     * Called with the ids of work whose constraints are met.
     *
     * @param workSpecIds A list of ids that meet their constraints.
     */
    void onConstraintsMet(List<String> workSpecIds);

    /**
     * Called with the ids of work whose constraints are no longer met.
     *
     * @param workSpecIds A list of ids that no longer meet their constraints.
     */
    void onConstraintsUnmet(ArrayList workSpecIds);
}
