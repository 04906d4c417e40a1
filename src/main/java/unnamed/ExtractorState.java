/*
 * Holds the parse state for one fragment around a shared SampleHolder; resetState clears that
 * state between fragments and keeps the allocator, seekMap and chunkReader.
 */
package unnamed;

public final class ExtractorState {

    public final SampleDataQueue allocator;
    public SeekMap seekMap;
    public ChunkReader chunkReader;
    public final SampleHolder sampleHolder = new SampleHolder();
    public SampleInfo sampleInfo;
    public int sampleIndex;
    public CryptoInfo cryptoInfo;
    public int bufferSize;
    public int bufferOffset;
    public ExtractorState(SampleDataQueue allocator) {
        this.allocator = allocator;
    }

    /**
     * sampleHolder is final, so it is cleared field by field rather than replaced.
     */
    public final void resetState() {
        // clear the holder's per-fragment state
        SampleHolder holder = this.sampleHolder;
        holder.sampleCount = 0;
        holder.baseTime = 0L;
        holder.complete = false;
        holder.encrypted = false;
        holder.extraData = null;
        sampleIndex = 0;
        bufferSize = 0;
        bufferOffset = 0;
        sampleInfo = null;
        cryptoInfo = null;
    }
}
