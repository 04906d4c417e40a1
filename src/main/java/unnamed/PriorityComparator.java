/*
 * Comparator that casts both arguments to PrioritizedItem and puts higher priority first.
 */
package unnamed;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    // Orders items by descending priority.
    @Override
    public final int compare (Object o1, Object o2) {
        PrioritizedItem first = (PrioritizedItem) o1;
        PrioritizedItem second = (PrioritizedItem) o2;
        // For example, priorities 5 then 2 give 2-5 = -3, so 5 sorts first.
        return second.priority - first.priority;
    }
}
