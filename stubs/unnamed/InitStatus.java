// Stand-in for Google Mobile Ads' InitializationStatus: never created.
package unnamed;

public interface InitStatus {
}
