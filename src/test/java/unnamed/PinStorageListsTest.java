/*
 * Writes four keys through three different writers of one PinStorage. It then reads each key back
 * through a second instance on the same context, often with a reader other than the one that wrote
 * it, and also checks the raw preferences file. Finally it removes a key through the first
 * instance and expects the second instance to see it gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** Every string list is kept in one stored form, so each writer's lists are read by every reader. */
@RunWith(RobolectricTestRunner.class)
public class PinStorageListsTest {

    @Test
    public void listsWrittenOneWayAreReadEveryWay() {
        Context context = RuntimeEnvironment.getApplication();
        PinStorage store = new PinStorage(context);
        store.putList("exclude_apps", Arrays.asList("10101", "10102"));
        store.putList("user_id", Arrays.asList("mine.example.com"));
        store.putStringSet("whitelist_domains", new HashSet<>(Arrays.asList("ok.example.com")));
        store.saveDomains("2", new HashSet<>(Arrays.asList("ads.example.com")));

        // A second PinStorage reads the same default settings file.
        PinStorage other = new PinStorage(context);
        assertEquals(new HashSet<>(Arrays.asList("10101", "10102")), other.getStringSet("exclude_apps"));
        // getList is wrapped in a set, so the order it returns is not checked.
        assertEquals(new HashSet<>(Arrays.asList("10101", "10102")), new HashSet<>(other.getList("exclude_apps")));
        assertEquals(new HashSet<>(Arrays.asList("mine.example.com")), other.getDomains("user_id"));
        assertEquals(new HashSet<>(Arrays.asList("ok.example.com")), other.getDomains("whitelist_domains"));
        assertEquals(new HashSet<>(Arrays.asList("ads.example.com")), other.getDomains("2"));
        // getStringSet throws ClassCastException for a key stored as another type, so this pins
        // exclude_apps to a string set in the default preferences file.
        assertTrue(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getStringSet("exclude_apps", null).contains("10101"));

        store.removeList("2");
        assertTrue(other.getDomains("2").isEmpty());
        // An absent key must read back as an empty list, not null.
        assertTrue(other.getList("missing").isEmpty());
    }
}
