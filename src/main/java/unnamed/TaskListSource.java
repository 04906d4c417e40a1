/*
 * A ValueSource whose value is a list of AdFutures of T, adding no members.
 */
package unnamed;

import java.util.List;

public interface TaskListSource<T> extends ValueSource<List<AdFuture<T>>>
{
}
