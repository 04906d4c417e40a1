// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class TrackIdGenerator { public void generateNewId() {} public int getTrackId() { return 0; } public String getFormatId() { return null; } }
