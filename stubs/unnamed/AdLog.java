// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AdLog {
    public static void debug(String m) {} public static void warn(String m) {} public static void error(String m, Throwable t) {}
    public static void logInfo(String m) {} public static void logError(String m) {} public static void logWarning(String m) {}
    public static void logErrorWithCause(String m, Throwable t) {} public static void logWarningWithCause(String m, Throwable t) {}
}
