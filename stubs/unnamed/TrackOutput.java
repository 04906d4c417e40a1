// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public interface TrackOutput {
    void format(Format f); void setFormat(Format f);
    void sampleData(ParsableBytes p, int n); void sampleMetadata(long t, int flags, int size, int offset, Object crypto);
}
