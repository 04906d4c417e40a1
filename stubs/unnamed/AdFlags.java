// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AdFlags { public static Object NOTIFY_CLICK_LISTENERS, RENDERER_LATENCY_TRACKING; }
