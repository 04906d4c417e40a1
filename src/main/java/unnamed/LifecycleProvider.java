/*
 * Deprecated LifecycleHolder that exposes its androidx LifecycleRegistry.
 */
package unnamed;

@Deprecated
public interface LifecycleProvider extends LifecycleHolder
{
    /**
     * Returns the lifecycle.
     */
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
