// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AacUtil { public static AacConfig parseAudioSpecificConfig(byte[] b) { return null; } }
