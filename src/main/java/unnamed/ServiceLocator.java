package unnamed;

import java.util.Set;

/**
 * Looks up components, and providers for them, by class.
 */
public interface ServiceLocator {
    <T> T getInstance(Class<T> clazz);
    <T> ComponentProvider<T> getProvider(Class<T> clazz);

    <T> Set<T> getAllInstances(Class<T> clazz);
    <T> ComponentProvider<Set<T>> getAllProviders(Class<T> clazz);
}
