/*
 * Background task that clears the shared GlobalState.current reference and returns null.
 */
package unnamed;

public final class ResetTask extends ContextTask {
    public ResetTask(TaskHost context) {
        super(context);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        GlobalState.current = null;
        return null;
    }
}
