/*
 * Implements the PcmProcessor lifecycle around one reusable direct buffer. configure records the
 * input format and asks the subclass for the output format, subclasses fill output through
 * replaceOutputBuffer, and callers drain it with getOutput. After queueEndOfStream, an emptied
 * output makes isEnded true. flush and reset restore state and then call the onFlush and onReset
 * hooks, and reset also drops the buffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base class for processors that hand out their output through a reusable direct buffer.
 */
public abstract class BaseAudioProcessor implements PcmProcessor {
    public boolean inputEnded;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    public PcmFormat inputAudioFormat;
    public PcmFormat outputAudioFormat;
    /**
     * Set only by flush, to the current formats, and by reset, to NOT_SET.
     */
    public PcmFormat pendingInputFormat;
    public PcmFormat pendingOutputFormat;

    public BaseAudioProcessor() {
        buffer = PcmProcessor.EMPTY_BUFFER;
        outputBuffer = PcmProcessor.EMPTY_BUFFER;
        inputAudioFormat = PcmFormat.NOT_SET;
        outputAudioFormat = PcmFormat.NOT_SET;
        pendingInputFormat = PcmFormat.NOT_SET;
        pendingOutputFormat = PcmFormat.NOT_SET;
    }

    public abstract PcmFormat onConfigure(PcmFormat inputFormat) throws PcmFormatException;

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    @Override
    public final PcmFormat configure(PcmFormat inputFormat) throws PcmFormatException {
        inputAudioFormat = inputFormat;
        outputAudioFormat = onConfigure(inputFormat);
        // When onConfigure returns NOT_SET the processor is inactive and callers get NOT_SET back,
        // though inputAudioFormat was still recorded.
        return isActive() ? outputAudioFormat : PcmFormat.NOT_SET;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = outputBuffer;
        // Output is handed over once; a second call returns EMPTY_BUFFER until replaceOutputBuffer
        // runs again.
        outputBuffer = PcmProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final void flush() {
        outputBuffer = PcmProcessor.EMPTY_BUFFER;
        inputEnded = false;
        pendingInputFormat = inputAudioFormat;
        pendingOutputFormat = outputAudioFormat;
        onFlush();
    }

    @Override
    public final void reset() {
        // flush runs first, so onFlush still sees the old formats; the fields are then set to
        // NOT_SET, and dropping buffer forces the next replaceOutputBuffer to allocate.
        flush();
        buffer = PcmProcessor.EMPTY_BUFFER;
        PcmFormat notSet = PcmFormat.NOT_SET;
        inputAudioFormat = notSet;
        outputAudioFormat = notSet;
        pendingInputFormat = notSet;
        pendingOutputFormat = notSet;
        onReset();
    }

    @Override
    public boolean isActive() {
        return outputAudioFormat != PcmFormat.NOT_SET;
    }

    @Override
    public boolean isEnded() {
        // Compares by identity, so ending needs getOutput to have swapped in the EMPTY_BUFFER
        // constant, not just an output with no bytes remaining.
        return inputEnded && outputBuffer == PcmProcessor.EMPTY_BUFFER;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }

    /**
     * Grows only when too small. With capacity 4096, size = 8192 allocates a new direct buffer in
     * native order, while size = 1024 clears and reuses the old one. Output returned earlier may
     * share this storage and will be overwritten.
     */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }
        outputBuffer = buffer;
        return buffer;
    }
}
