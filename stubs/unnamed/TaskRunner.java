// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.concurrent.Executor;
public class TaskRunner { public Executor executor; public static void finish(TaskRunner r) {} }
