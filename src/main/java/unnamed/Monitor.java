package unnamed;

/**
 * The service's monitor object. The packet engine that reports through it is the device's and is
 * not rebuilt, so it carries no state.
 */
public class Monitor {
}
