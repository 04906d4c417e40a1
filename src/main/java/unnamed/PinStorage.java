package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's settings: the default "<package>_preferences" file. Every string list (exclude_apps,
 * user_id, whitelist_domains, the filter-list categories) is stored in one form, a string set, so
 * putList, putStringSet and saveDomains write what getList, getStringSet and getDomains read.
 */
public class PinStorage {
    public final SharedPreferences preferences;

    public PinStorage(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putStringSet(String key, Collection<String> values) {
        preferences.edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    public HashSet<String> getStringSet(String key) {
        return new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
    }

    public void putList(String key, List<String> values) {
        putStringSet(key, values);
    }

    public ArrayList<String> getList(String key) {
        return new ArrayList<>(getStringSet(key));
    }

    public void saveDomains(String key, Set<String> domains) {
        putStringSet(key, domains);
    }

    public HashSet<String> getDomains(String key) {
        return getStringSet(key);
    }

    public void removeList(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Reads an object stored as JSON under key; null when nothing is stored.
     */
    public Object getObject(String key, Class<?> type) {
        return new Gson().fromJson(preferences.getString(key, null), type);
    }
}
