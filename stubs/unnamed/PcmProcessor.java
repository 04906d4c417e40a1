// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.nio.ByteBuffer;
public interface PcmProcessor {
    ByteBuffer EMPTY_BUFFER = null;
    PcmFormat configure(PcmFormat f) throws PcmFormatException;
    ByteBuffer getOutput(); void flush(); void reset(); boolean isActive(); boolean isEnded(); void queueEndOfStream();
}
