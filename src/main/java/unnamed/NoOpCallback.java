/*
 * Shared SimpleCallback whose invoke does nothing; reuse INSTANCE.
 */
package unnamed;

public final class NoOpCallback implements SimpleCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void invoke() {
    }
}
