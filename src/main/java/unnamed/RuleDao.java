package unnamed;

/**
 * Access to the Rule table.
 */
public interface RuleDao {
    AppEntry findByUid(int uid);

    void insert(AppEntry... rules);

    void deleteByUids(Integer[] uids);
}
