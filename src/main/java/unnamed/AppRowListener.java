package unnamed;

/**
 * Listener handed to an app row holder.
 */
public interface AppRowListener {
}
