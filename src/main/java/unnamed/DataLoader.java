package unnamed;

import pelsara.firewall.blockdomain.database.BlockDomainRepository;

/**
 * Started once per repository after the first scan (dataLoaded). The scan has already filled
 * every in-memory map the app reads (rulesByUid, keyTypes, userIds, whitelistDomains,
 * cachedEntries), so there is nothing further to load.
 */
public class DataLoader extends BackgroundTask<Void> {
    public final BlockDomainRepository owner;

    public DataLoader(BlockDomainRepository owner) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground() {
        return null;
    }
}
