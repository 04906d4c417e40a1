package unnamed;

/**
 * Process-wide state of the app's screens: set once any screen has been created.
 */
public class SessionState {

    public static boolean active = false;
}
