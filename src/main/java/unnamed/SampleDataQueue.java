/*
 * Buffers sample bytes in a linked chain of 65536-byte allocations taken from and returned to a
 * DefaultAllocator, while per-sample times, flags, offsets and sizes go into an info queue.
 * Writers append bytes with appendFromBuffer or appendFromInput, then commitSample records the
 * sample that ends at totalWritten. Readers peek bytes by absolute position, and seekTo moves the
 * read index to a sample whose flags have bit 1 set and frees earlier memory. Each write is
 * bracketed by startWrite and finishWriteOp on writerState. A reset or discardAll that arrives
 * during a write is therefore completed by a clearAll when that write finishes.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class SampleDataQueue {
    public final DefaultAllocator allocator;
    public l71 upstreamFormat;
    public qb1 listener;
    public final ob1 infoQueue = new ob1();
    public final nb1 sizeQueue = new nb1();
    public final fd1 scratchBuffer = new fd1(32, 0);

    /**
     * Absolute byte count appended since the last clearAll; commitSample derives each sample's
     * start from it.
     */
    public long totalWritten;

    /**
     * Oldest node still holding memory; nodes before it have already been released.
     */
    public AllocationNode readHead;
    public AllocationNode writeHead;
    /**
     * Offset inside writeHead's allocation; prepareWriteSize treats 65536 as full and moves to a
     * new allocation.
     */
    public int writeOffset;

    // 0: idle, 1: writing, 2: disabled
    public final AtomicInteger writerState = new AtomicInteger();

    public SampleDataQueue(DefaultAllocator allocator) {
        this.allocator = allocator;
        writeOffset = 65536; // marks the current allocation as full
        // Both heads start on one node that has no allocation yet; the first write gives it
        // memory.
        readHead = new AllocationNode(0, 0);
        writeHead = readHead;
    }

    public final void setUpstreamFormat(l71 format) {
        if (format == null) {
            format = null;
        }
        ob1 infoQueue = this.infoQueue;
        boolean upstreamFormatChanged;
        // Under the infoQueue lock, a null format sets flag p so getUpstreamFormat returns null. A
        // non-null format replaces q only when kd1.i reports it differs from the current one.
        synchronized (infoQueue) {
            upstreamFormatChanged = false;
            if (format == null) {
                infoQueue.p = true;
            } else {
                infoQueue.p = false;
                if (!kd1.i(format, infoQueue.q)) {
                    infoQueue.q = format;
                    upstreamFormatChanged = true;
                }
            }
        }
        qb1 listener = this.listener;
        // The listener is notified outside the lock, and only when the format actually changed.
        if (listener != null && upstreamFormatChanged) {
            ((db1) listener).t.post(((db1) listener).r);
        }
    }

    public final void appendFromBuffer(fd1 buffer, int length) {
        if (!startWrite()) {
            // With writing not allowed, nothing is copied and K is given c + length instead.
            buffer.K(buffer.c + length);
            return;
        }
        int remainingWrite = length;
        // Splits across allocation boundaries. For example, with writeOffset 65000 and length
        // 1000, 536 bytes fill the current allocation and 464 go to a new one.
        while (remainingWrite > 0) {
            int writeAllocationLength = prepareWriteSize(remainingWrite);
            buffer.B(((Allocation) writeHead.allocation).data, writeOffset, writeAllocationLength);
            writeOffset += writeAllocationLength;
            totalWritten += writeAllocationLength;
            remainingWrite -= writeAllocationLength;
        }
        finishWriteOp();
    }

    public final void commitSample(long timeUs, int sampleFlags, int size, g91 cryptoData) {
        if (!startWrite()) {
            // With writing disabled, only the largest timestamp n is raised; no sample is
            // recorded.
            ob1 infoQueue = this.infoQueue;
            synchronized (infoQueue) {
                infoQueue.n = Math.max(infoQueue.n, timeUs);
            }
            return;
        }
        try {
            // The sample's bytes are the last size bytes written; for example, totalWritten 5000
            // and size 1200 give offset 3800.
            long absoluteOffset = totalWritten - size;
            infoQueue.a(timeUs, sampleFlags, absoluteOffset, size, cryptoData);
        } finally {
            // Runs even if recording throws, so the state returns to idle or a pending clear is
            // carried out.
            finishWriteOp();
        }
    }

    public final int appendFromInput(z81 input, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        // With writing disabled the input is still consumed, at most 4096 bytes when nothing was
        // peeked. The end of the input (-1) is returned when allowEndOfInput is set, and raises
        // EOFException otherwise.
        if (!startWrite()) {
            int bytesFromBuffer = Math.min(input.f, length);
            input.g(bytesFromBuffer);
            if (bytesFromBuffer == 0) {
                bytesFromBuffer = input.e(z81.g, 0, Math.min(length, 4096), 0,
                        true);
            }
            input.f(bytesFromBuffer);
            if (bytesFromBuffer == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            return bytesFromBuffer;
        }

        int bytesAppended;
        try {
            // At most the space left in the current allocation is filled per call, so the return
            // value can be smaller than length.
            int writeAllocationLength = prepareWriteSize(length);

            byte[] writeArray = ((Allocation) writeHead.allocation).data;
            int writeIndex = writeOffset;

            // bytes already peeked from the input are copied first
            int peekedLength = input.f;
            bytesAppended = 0;
            if (peekedLength != 0) {
                bytesAppended = Math.min(peekedLength, writeAllocationLength);
                System.arraycopy(input.d, 0, writeArray, writeIndex, bytesAppended);
                input.g(bytesAppended);
            }
            // The input is read directly only when nothing was taken from the peeked bytes.
            if (bytesAppended == 0) {
                bytesAppended = input.e(writeArray, writeIndex, writeAllocationLength, 0, true);
            }
            input.f(bytesAppended);
            if (bytesAppended == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            // Offsets advance only after a successful read; on -1 the finally block still ends the
            // write.
            writeOffset += bytesAppended;
            totalWritten += bytesAppended;
        } finally {
            finishWriteOp();
        }
        return bytesAppended;
    }

    public final long getLargestQueuedTimestamp() {
        ob1 infoQueue = this.infoQueue;
        synchronized (infoQueue) {
            // n is also raised by commitSample while writing is disabled, so this can exceed any
            // stored sample time.
            return Math.max(infoQueue.m, infoQueue.n);
        }
    }

    public final l71 getUpstreamFormat() {
        ob1 infoQueue = this.infoQueue;
        synchronized (infoQueue) {
            // Reports null while flag p is set, even if q holds an earlier format.
            return infoQueue.p ? null : infoQueue.q;
        }
    }

    public final void discardAll() {
        // Clears only from idle. During a write (state 1), finishWriteOp performs the clear; if
        // writing is already disabled, nothing happens.
        if (writerState.getAndSet(2) == 0) {
            clearAll();
        }
    }

    public final void reset(boolean resetUpstreamFormat) {
        // Passing true leaves writing enabled (state 0), and passing false disables it. The clear
        // always runs at once, and m and n go back to Long.MIN_VALUE, so getLargestQueuedTimestamp
        // returns Long.MIN_VALUE until new samples arrive.
        int previousState = writerState.getAndSet(resetUpstreamFormat ? 0 : 2);
        clearAll();
        ob1 infoQueue = this.infoQueue;
        infoQueue.m = Long.MIN_VALUE;
        infoQueue.n = Long.MIN_VALUE;
        if (previousState == 2) {
            upstreamFormat = null;
        }
    }

    public final boolean seekTo(long timeUs, boolean allowTimeBeyondBuffer) {
        ob1 infoQueue = this.infoQueue;
        long discardPosition;
        synchronized (infoQueue) {
            // Fails when infoQueue.b() is false, when timeUs precedes the time at read index k, or
            // when it passes n without allowTimeBeyondBuffer.
            if (!infoQueue.b() || timeUs < infoQueue.f[infoQueue.k]
                    || (timeUs > infoQueue.n && !allowTimeBeyondBuffer)) {
                return false;
            }
            int offset = -1;
            int readPosition = infoQueue.k;
            // Walks circularly from k toward l over samples no later than timeUs and keeps the
            // last one with bit 1 set. For example, times 0, 10, 20, 30 with the bit at 0 and 20,
            // and timeUs 25, give offset 2.
            for (int i = 0; readPosition != infoQueue.l && infoQueue.f[readPosition] <= timeUs; i++) {
                if ((infoQueue.e[readPosition] & 1)
                        == 1) {
                    offset = i;
                }
                readPosition++;
                readPosition %= infoQueue.a;
            }
            if (offset == -1) {
                return false;
            }
            // Moves k forward by offset modulo capacity a; j rises and i falls by the same count.
            int absoluteReadIndex = infoQueue.k = (infoQueue.k + offset) % infoQueue.a;
            infoQueue.j += offset;
            infoQueue.i -= offset;
            discardPosition = infoQueue.c[absoluteReadIndex];
        }
        // A stored position of -1 frees no memory and reports false.
        if (discardPosition == -1L) {
            return false;
        }
        discardTo(discardPosition);
        return true;
    }

    public final void clearAll() {
        ob1 infoQueue = this.infoQueue;
        infoQueue.j = 0;
        infoQueue.k = 0;
        infoQueue.l = 0;
        infoQueue.i = 0;
        infoQueue.o = true;
        // Returns allocations in one batch: (writeHead.startPosition - readHead.startPosition) /
        // 65536 plus one when writeHead.wasInitialized is set, e.g. a 131072 gap with
        // wasInitialized set gives 3.
        if (readHead.wasInitialized) {
            AllocationNode toDiscard = readHead;
            int allocationCount = (writeHead.wasInitialized
                    ? 1 : 0) + (((int) (writeHead.startPosition - toDiscard.startPosition)) / 65536);

            // Walks the chain from readHead, detaching each allocation before releasing them all
            // in a single call.
            Allocation[] allocationsToDiscard = new Allocation[allocationCount];
            for (int i = 0; i < allocationCount; i++) {
                allocationsToDiscard[i] = (Allocation) toDiscard.allocation;
                toDiscard.allocation = null;
                toDiscard = (AllocationNode) toDiscard.next;
            }
            allocator.release(allocationsToDiscard);
        }
        // A fresh single node and writeOffset 65536 mean the next write allocates memory again;
        // trim runs after the release.
        readHead = new AllocationNode(0, 0);
        writeHead = readHead;
        totalWritten = 0;
        writeOffset = 65536;
        allocator.trim();
    }

    public final void discardTo(long absolutePosition) {
        // Every node whose readHead.endPosition is at or below absolutePosition is released, so
        // those bytes cannot be read again.
        while (absolutePosition >= readHead.endPosition) {
            allocator.release(((Allocation) readHead.allocation));
            readHead.allocation = null;
            readHead = (AllocationNode) readHead.next;
        }
    }

    /**
     * Only moves idle to writing; it fails when a write is already running or writing is disabled.
     */
    public final boolean startWrite() {
        return writerState.compareAndSet(0, 1);
    }

    public final void finishWriteOp() {
        // The state no longer being 1 means discardAll or reset ran during the write, so the
        // buffers are cleared now.
        if (!writerState.compareAndSet(1, 0)) {
            clearAll();
        }
    }

    public final int prepareWriteSize(int writeSize) {
        // When the current allocation is full, writeHead moves to the prepared next node. On the
        // very first write the node has no memory yet, so writeHead stays put.
        if (writeOffset == 65536) {
            writeOffset = 0;
            if (writeHead.wasInitialized) {
                writeHead = (AllocationNode) writeHead.next;
            }
            AllocationNode toWrite = writeHead;
            DefaultAllocator allocator = this.allocator;
            Allocation allocation;
            synchronized (allocator) {
                // Counts every allocation handed out, whether reused or new.
                allocator.allocatedCount++;
                int available = allocator.availableCount;
                // reuse a released allocation when one is available
                if (available > 0) {
                    Allocation[] availableAllocations = (Allocation[]) allocator.availableAllocations;
                    available--;
                    allocator.availableCount = available;
                    allocation = availableAllocations[available];
                    availableAllocations[available] = null;
                } else {
                    allocation = new Allocation(new byte[65536]);
                }
            }
            // The new empty node starts at the current head's endPosition, so absolute positions
            // stay contiguous across nodes.
            AllocationNode newWriteHead = new AllocationNode(
                    writeHead.endPosition, 0);
            toWrite.allocation = allocation;
            toWrite.next = newWriteHead;
            toWrite.wasInitialized = true;
        }
        // For example, writeOffset 60000 with writeSize 10000 returns 5536.
        return Math.min(writeSize, 65536 - writeOffset);
    }

    public final void peekBytes(long absolutePosition, byte[] target, int length) {
        // Frees everything before the position first, so peeking also consumes earlier data.
        discardTo(absolutePosition);
        int remaining = length;
        while (remaining > 0) {
            // Copies across nodes. For example, starting 65000 into a node with length 1000 takes
            // 536 bytes, releases the node on reaching its endPosition, then takes 464 from the
            // next node.
            int toCopy = Math.min(remaining,
                    65536 - (int) (absolutePosition - readHead.startPosition));
            Allocation allocation = (Allocation) readHead.allocation;
            System.arraycopy(allocation.data, (int) (absolutePosition - readHead.startPosition), target,
                    length - remaining, toCopy);
            remaining -= toCopy;
            absolutePosition += toCopy;
            if (absolutePosition == readHead.endPosition) {
                allocator.release(allocation);
                readHead.allocation = null;
                readHead = (AllocationNode) readHead.next;
            }
        }
    }
}
