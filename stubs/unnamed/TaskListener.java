// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public interface TaskListener<T> { void onResult(T r); }
