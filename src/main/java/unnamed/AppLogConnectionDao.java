package unnamed;

/**
 * Access to the AppLogConnection table. The repository runs its shared update statement directly.
 */
public interface AppLogConnectionDao {
}
