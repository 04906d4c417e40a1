package unnamed;

import java.util.Map;

/**
 * A listener for gmsg events.
 */
public interface GmsgListener<ContextT> {
    /**
     * Called when a gmsg is received.
     *
     * @param context The sender of the gmsg.
     * @param params Key-value pairs sent in the gmsg.
     */
    void handle(ContextT context, Map<String, String> params);
}
