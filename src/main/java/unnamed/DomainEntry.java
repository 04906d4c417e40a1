package unnamed;

/**
 * An entry of the repository's cache of domain lists (cachedEntries), keyed by its id. The lists
 * are FilterList rows.
 */
public abstract class DomainEntry {
    public final String id;

    protected DomainEntry(String id) {
        this.id = id;
    }
}
