/*
 * Process-wide free list of buffer segments, held in the static next and totalSize fields and
 * guarded by the class lock. recycle pushes a detached, unshared segment while the pool stays
 * within its cap. take pops a segment, or allocates a fresh one when the list is empty.
 */
package unnamed;

import javax.annotation.Nullable;

// Keeps up to 64 KiB of 8 KiB segments for reuse.
public final class SegmentPool {

    @Nullable
    public static BufferSegment next;
    public static long totalSize;

    public static void recycle(BufferSegment segment) {
        // Only segments unlinked from any list are accepted, and a linked one throws.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        // Shared segments are dropped rather than pooled.
        if (segment.shared) {
            return;
        }
        synchronized (SegmentPool.class) {
            long newTotal = totalSize + 8192;
            // For example, with eight segments pooled (65536), one more would make 73728, so that
            // segment is discarded.
            if (newTotal <= 65536) {
                totalSize = newTotal;
                segment.next = next;
                // Position and limit are reset so a reused segment starts empty.
                segment.pos = 0;
                segment.limit = 0;
                next = segment;
            }
        }
    }

    public static BufferSegment take() {
        synchronized (SegmentPool.class) {
            BufferSegment segment = next;
            if (segment != null) {
                next = segment.next;
                segment.next = null;
                totalSize -= 8192;
                return segment;
            }
        }
        // Allocation happens outside the lock.
        return new BufferSegment();
    }
}
