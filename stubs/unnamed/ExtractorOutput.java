// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ExtractorOutput { public TrackOutput track(int id, int type) { return null; } }
