// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class Format {
    public String id, sampleMimeType, language; public int selectionFlags, accessibilityChannel; public java.util.List initializationData;
    public Format(FormatBuilder b) {}
}
