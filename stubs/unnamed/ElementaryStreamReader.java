// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public abstract class ElementaryStreamReader {
    public final TrackOutput output;
    public ElementaryStreamReader(TrackOutput output) { this.output = output; }
    public abstract boolean parseHeader(ParsableBytes p) throws ParserException;
    public abstract boolean processSample(ParsableBytes p, long t) throws ReadException;
}
