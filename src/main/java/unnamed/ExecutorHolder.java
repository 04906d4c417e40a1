/*
 * Holds one static WorkerExecutor, created with argument 1 when the class loads.
 */
package unnamed;

public final class ExecutorHolder
{
    public static final WorkerExecutor executor = new WorkerExecutor(1);
}
