package unnamed;

/**
 * Access to the App table (one row per package).
 */
public interface AppDao {
    KeyedRecord findByPackage(String packageName);

    void upsert(KeyedRecord... apps);
}
