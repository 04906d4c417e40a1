// Stand-in for the build tool's outlined string-builder helper: a StringBuilder that starts with s.
package unnamed;

public final class LogMessage {
    public static StringBuilder start(String s) {
        return new StringBuilder(s);
    }
}
