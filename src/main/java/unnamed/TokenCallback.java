package unnamed;

/**
 * Told when CloudSync.fetchCloudToken has stored a new cloud token.
 */
public interface TokenCallback {
    void onTokenUpdated(boolean success);
}
