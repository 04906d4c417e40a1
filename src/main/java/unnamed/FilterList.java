package unnamed;

import android.content.Context;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * A row of the FilterList table: a named list of domains. Its domains are stored in the settings
 * under its id.
 */
public class FilterList extends DomainEntry {
    public String name;
    public String desc;
    public long lastUpdate;
    public boolean enabled;
    public boolean notify;

    public FilterList(String id, String name, String desc, long lastUpdate, boolean enabled, boolean notify) {
        super(id);
        this.name = name;
        this.desc = desc;
        this.lastUpdate = lastUpdate;
        this.enabled = enabled;
        this.notify = notify;
    }

    /**
     * The user's own list ("user_id"): the domains the user blocks by hand. It is not stored in
     * the table and always comes first.
     */
    public static FilterList createDefault(Context context) {
        return new FilterList("user_id", context.getString(R.string.filter_list_user), context.getString(R.string.filter_list_user_desc), 0L, true, false);
    }
}
