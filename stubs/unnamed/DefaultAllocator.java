// Stand-in for ExoPlayer's DefaultAllocator, used only by library fragments; declaration only.
package unnamed;
public class DefaultAllocator { public int allocatedCount, availableCount; public Object availableAllocations; public void release(Allocation a) {} public void release(Allocation[] a) {} public void trim() {} }
