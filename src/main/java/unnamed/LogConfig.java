package unnamed;

/**
 * Logging options of the service. The packet engine that would read the level is the device's, so
 * the level is only kept here.
 */
public class LogConfig {
    public static class Options {
        public int level;
    }
}
