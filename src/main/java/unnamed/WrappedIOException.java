/*
 * IOException that wraps any throwable as its cause, so that IllegalStateException("x") becomes
 * "Unexpected IllegalStateException: x".
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(Throwable th) {
        super("Unexpected " + th.getClass().getSimpleName() + ": " + th.getMessage(), th);
    }
}
