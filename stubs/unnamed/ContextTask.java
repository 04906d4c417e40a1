// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public abstract class ContextTask {
    public ContextTask(TaskHost h) {}
    public abstract Object doInBackground(Object[] params);
}
