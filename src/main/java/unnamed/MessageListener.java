/*
 * Callback that receives either path-keyed data items or named events, each with a Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface MessageListener extends BaseCallback {

    void onDataReceived(String path, List<?> data, Bundle bundle);
    void onEventReceived(String event, Bundle bundle);
}
