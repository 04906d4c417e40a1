/*
 * Runs as a background task whose result is the response's success flag, or false when that flag
 * cannot be read. JSON errors are printed and handled at three scopes. A bad domain array skips
 * only its category. A later error in a category's name, timestamp or removed domains ends the
 * whole category loop. An error in the clean-up block stops the clean-up steps that remain. Domain
 * sets are read and written through the owner's preferences, while list rows go to the
 * FilterListDao of the DeviceStatus database, so one pass changes both stores.
 */
package unnamed;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one sync response: stores the domain count, merges each category's domains and writes
 * its FilterList row, drops removed lists and their rows, records a version change, clears the
 * cache and requests a new token when the message reports an invalid one.
 */
public class FilterListUpdateTask extends BackgroundTask {
    public final FilterListUpdater owner;
    public final JSONObject response;
    /**
     * Set only when the message reports an invalid token; onPostExecute checks it before using the
     * result.
     */
    public boolean invalidToken = false;

    public FilterListUpdateTask(FilterListUpdater owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public Object doInBackground() {
        // Stays false if the success key is missing or not a boolean, but the rest of the response
        // is still applied.
        boolean success = false;
        try {
            success = response.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (response.has("domains_count")) {
            publishProgress(this.owner.context.getResources().getString(R.string.retreiving_domain_count));

            try {
                // A non-integer count is printed and leaves the stored key_filterlists_amount
                // unchanged.
                owner.preferences.preferences.edit().putInt("key_filterlists_amount", response.getInt("domains_count")).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Without a lists key, or below when its value is not an object, the method returns early.
        // Removed lists, the version, the cache and the token check are then never processed, and
        // finished is not set.
        if (!response.has("lists")) {
            return success;
        }
        publishProgress(owner.context.getResources().getString(R.string.retreiving_lists));
        JSONObject lists = response.optJSONObject("lists");
        if (lists == null) {
            return success;
        }
        FilterListDao filterListDao = DeviceStatus.getInstance().getDatabase().filterListDao;
        try {
            Iterator<String> keys = lists.keys();
            while (keys.hasNext()) {
                String category = keys.next();
                JSONObject list;
                JSONArray removedDomains;
                HashSet<String> domainSet;
                try {
                    list = lists.getJSONObject(category);
                    JSONArray domains = list.getJSONArray("domains");
                    removedDomains = list.getJSONArray("removed_domains");
                    // New domains are merged into the category's stored set. Trimming and
                    // lowercasing make " Example.COM " and "example.com" the same entry.
                    domainSet = owner.preferences.getDomains(category);
                    int length = domains.length();
                    for (int i = 0; i < length; i++) {
                        domainSet.add(domains.getString(i).trim().toLowerCase());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Skips only this category; the loop moves on to the next key.
                    continue;
                }

                // removals are applied after additions, so a domain listed in both ends up removed
                int removeLength = removedDomains.length();
                for (int i = 0; i < removeLength; i++) {
                    domainSet.remove(removedDomains.getString(i).trim().toLowerCase());
                }
                // Saved once per category, after both additions and removals are applied.
                owner.preferences.saveDomains(category, domainSet);

                JSONObject name = list.getJSONObject("name");
                // Description is optional and is stored as an empty string when missing, while a
                // missing name ends the whole loop.
                JSONObject description = null;
                try {
                    description = list.getJSONObject("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                long last_updated = list.getLong("last_updated");
                String name_str = name.toString();
                String description_str = description == null ? "" : description.toString();
                // Only categories "2", "3" and "4" get true here; for example "5" gets false.
                boolean definitely_active = Arrays.asList(new String[]{"2", "3", "4"}).contains(category);
                filterListDao.insert(new FilterList(category, name_str, description_str, last_updated, definitely_active, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        publishProgress(owner.context.getResources().getString(R.string.cleaning_up));

        try {
            if (response.has("removed_lists")) {
                JSONArray deleted_lists = response.getJSONArray("removed_lists");
                // Each removed list id is cleared from both the preferences and the database.
                for (int i = 0; i < deleted_lists.length(); i++) {
                    String list_id = deleted_lists.getString(i);
                    owner.preferences.removeList(list_id);
                    filterListDao.deleteById(list_id);
                }
            }

            // A missing stored version compares as "", so any non-empty version on the first sync
            // counts as a change. On a change, key_last_entry_scan takes the owner's scanTimestamp
            // while the visible key takes the current wall-clock time.
            if (!owner.preferences.preferences.getString("key_filterlists_version", "").equals(response.getString("version"))) {
                owner.preferences.putLong("key_last_entry_scan", owner.scanTimestamp);
                owner.preferences.putLong("key_last_entry_scan_visible", System.currentTimeMillis());
                owner.preferences.putString("key_filterlists_version", response.getString("version"));
            }
            try {
                // Failure to delete the cache directory is ignored and does not stop the token
                // check.
                Utility.FileHelper.deleteRecursively(owner.context.getCacheDir());
            } catch (Exception ignored) {

            }

            // A missing message key throws here, which skips the token fetch. The fetch reports to
            // a SyncListener built around this task.
            if (response.getString("message").contains("Invalid token")) {
                invalidToken = true;

                publishProgress(owner.context.getResources().getString(R.string.retreiving_token));
                CloudSync.fetchCloudToken(owner.context,
                        new SyncListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after the lists were processed; the early returns above leave it unset.
        finished = true;
        return success;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is the Boolean returned by doInBackground.
        Boolean success = (Boolean) result;
        if (owner.observer != null && !invalidToken) {
            success.booleanValue();
        }
    }

    @Override
    public void onProgressUpdate(Object value) {
        String progress = (String) value;

        final FilterListObserver.Listener obs = owner.observer;
    }

}
