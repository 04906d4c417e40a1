package unnamed;

/**
 * Codes shared by the screens. exitCode is read when the passcode screen closes the task.
 */
public class ActivityCodes {

    public static int exitCode = 0;
}
