// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.List;
public class TaskBatch { public List tasks; }
