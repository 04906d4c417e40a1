/*
 * Drives appendFromInput with an input whose e returns -1 for any arguments, first on a fresh
 * queue and then after discardAll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.EOFException;

import org.junit.Test;

/** The end of the input is a result when the caller allows it, and an EOFException when not. */
public class SampleDataQueueTest {

    static final z81 ENDED = new z81() {
        @Override
        public int e(byte[] b, int o, int n, int x, boolean y) {
            return -1;
        }
    };

    @Test
    public void endOfInputWhileWritingOrDisabled() throws Exception {
        for (boolean disabled : new boolean[]{false, true}) {
            SampleDataQueue queue = new SampleDataQueue(new DefaultAllocator());
            if (disabled) queue.discardAll();
            assertEquals(-1, queue.appendFromInput(ENDED, 10, true));
            // Nothing came from the input, so totalWritten must stay 0.
            assertEquals(0, queue.totalWritten);
            try {
                // With false, the same end of input must throw EOFException instead of returning
                // -1.
                queue.appendFromInput(ENDED, 10, false);
                fail();
            } catch (EOFException expected) {
            }
        }
    }
}
