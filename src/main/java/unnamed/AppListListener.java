package unnamed;

/**
 * The screen that owns an app list adapter (BlockAppsList).
 */
public interface AppListListener {
}
