/*
 * Holds an AdComponent and an AdModule in final public fields, set once by the constructor.
 */
package unnamed;

public final class ServiceContainer {
    public final AdComponent primary;
    public final AdModule secondary;

    // Only the first two arguments are kept.
    public ServiceContainer(AdComponent primary, AdModule secondary, AdDependency dependency, AdResource resource,
            AdProvider firstProvider, AdProvider secondProvider) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
