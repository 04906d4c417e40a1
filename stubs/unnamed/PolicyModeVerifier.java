// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class PolicyModeVerifier { public static final PolicyModeVerifier INSTANCE = null; }
