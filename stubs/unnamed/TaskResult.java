// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class TaskResult<T> { public T value; public Throwable exception; public TaskResult(Throwable e) {} }
