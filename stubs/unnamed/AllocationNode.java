// Stand-in for ExoPlayer's SampleDataQueue.AllocationNode, used only by library fragments; declaration only.
package unnamed;
public class AllocationNode { public long startPosition, endPosition; public boolean wasInitialized; public Object allocation, next; public AllocationNode(long start, int size) {} }
