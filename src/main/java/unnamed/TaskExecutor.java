package unnamed;

/**
 * Runs BackgroundTasks; TaskExecutors.PoolExecutor is the one kind.
 */
public interface TaskExecutor {
    void execute(BackgroundTask task);
}
