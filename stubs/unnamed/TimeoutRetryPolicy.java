// Stand-in for Volley's DefaultRetryPolicy: timeout per attempt, number of retries after a timeout, and the timeout's growth factor.
package unnamed;

public class TimeoutRetryPolicy {
    public final int initialTimeoutMs;
    public final int maxNumRetries;
    public final float backoffMultiplier;

    public TimeoutRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
