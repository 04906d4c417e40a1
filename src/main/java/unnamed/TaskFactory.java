/*
 * Builds an AdFuture of RetT from a k1 value.
 */
package unnamed;

public interface TaskFactory<RetT> {
    AdFuture<RetT> buildTask(com.google.android.gms.internal.ads.k1 request_info);
}
