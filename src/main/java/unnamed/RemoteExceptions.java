package unnamed;

import android.os.RemoteException;

public final class RemoteExceptions {

    /**
     * Logs the message and cause, then returns a new RemoteException for the caller to throw.
     *
     * @param message The log message.
     * @param cause The exception to log.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        // The returned exception carries neither message nor cause. Both exist only in the log.
        AdLog.logErrorWithCause(message, cause);
        return new RemoteException();
    }
}
