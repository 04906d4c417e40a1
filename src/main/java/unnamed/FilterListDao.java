package unnamed;

/**
 * Access to the FilterList table. The scan runs its one query on the database directly; the
 * filter-list sync writes and deletes the rows.
 */
public interface FilterListDao {
    void insert(FilterList... lists);

    void deleteById(String id);
}
