package unnamed;

/**
 * Access to the FilterList table. The scan runs its one query on the database directly.
 */
public interface FilterListDao {
}
