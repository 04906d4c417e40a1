/*
 * Binder interface with one call that runs a request using a session token, options and flags.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteSession extends IInterface {

    SessionResult execute(SessionToken token,
                          RequestOptions requestOptions,
                          int flags);
}
