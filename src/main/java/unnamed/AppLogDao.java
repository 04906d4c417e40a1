package unnamed;

/**
 * Access to the AppLog table. Its only user, the scan, runs its deletes on the database directly.
 */
public interface AppLogDao {
}
