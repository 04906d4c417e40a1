/*
 * Immutable pair of a Format and a TrackEntry, both fixed at construction.
 */
package unnamed;

public final class FormatSelection {
    public final Format format;
    public final TrackEntry track;

    public FormatSelection(Format format, TrackEntry track) {
        this.format = format;
        this.track = track;
    }
}
