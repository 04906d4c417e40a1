package unnamed;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(Throwable th) {
        super(TextConcat.concat(new StringBuilder(th.getClass().getSimpleName().length() + 13 + String.valueOf(th.getMessage()).length()), "Unexpected ", th.getClass().getSimpleName(), ": ", th.getMessage()), th);
    }
}
