package unnamed;

import pelsara.firewall.blockdomain.database.BlockDomainRepository;

/**
 * Writes the given rules (Wi-Fi, mobile, roaming, notify) to the Rule table.
 */
public class SaveAppsTask extends BackgroundTask<Void> {
    public final BlockDomainRepository database;
    public final AppEntry[] rules;

    public SaveAppsTask(BlockDomainRepository database, AppEntry[] rules) {
        this.database = database;
        this.rules = rules;
    }

    @Override
    public Void doInBackground() {
        database.ruleDao.insert(rules);
        return null;
    }
}
