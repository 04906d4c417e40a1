// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class SampleHolder { public int sampleCount; public long baseTime; public boolean complete, encrypted; public Object extraData; }
