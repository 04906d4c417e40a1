// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AdServices {
    public static AdServices instance; public Clock clock;
    public static class Clock { public long currentTimeMillis() { return 0; } }
}
