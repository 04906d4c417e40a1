// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class FormatBuilder {
    public String id, sampleMimeType, codecs, language; public int channelCount, sampleRate, selectionFlags, accessibilityChannel;
    public java.util.List initializationData;
}
