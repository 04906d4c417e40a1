// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class CaptionUtil { public static void consume(long t, ParsableBytes d, TrackOutput[] o) {} }
