// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AacConfig { public String codecs; public int channelCount, sampleRateHz; }
