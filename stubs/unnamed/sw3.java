// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.concurrent.Executor;
public class sw3<T> { public sw3(Executor e, Object listener) {} }
