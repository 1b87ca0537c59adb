/*
 * Robolectric tests of RecentUserStore over a private preferences file, with a plain Application.
 * Each check reads through a fresh store on the same preferences, so it covers what was saved
 * rather than what one instance holds in memory.
 */
package app.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.keys.CaseInsensitivePair;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search screen's recent users: newest first, no repeats, at most 10, kept in preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the store needs only preferences, not the App graph
public class RecentUserStoreTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("recent", Context.MODE_PRIVATE);
    }

    @Test
    public void keepsTheTenNewestUsersAcrossStores() {
        RecentUserStore store = new RecentUserStore(prefs());
        // Adds user0..user10, where user3 has no avatar; the eleventh add pushes out the oldest
        // entry, user0.
        for (int i = 0; i < 11; i++) {
            store.addRecentUser(new CaseInsensitivePair("user" + i, i == 3 ? null : "http://avatars/" + i));
        }
        // picking a known user again, in other letter case, moves them to the front
        store.addRecentUser(new CaseInsensitivePair("USER5", "http://avatars/5b"));

        // After USER5 moves to the front, the expected order is USER5, user10, user9, user8,
        // user7, user6, user4, user3, user2, user1, which puts user3 at index 7 and user1 last.
        List users = new RecentUserStore(prefs()).getRecentUsers();
        assertEquals(10, users.size());
        CaseInsensitivePair first = (CaseInsensitivePair) users.get(0);
        // The re-added entry keeps its new letter case and its new avatar, replacing the stored
        // ones.
        assertEquals("USER5", first.first);
        assertEquals("http://avatars/5b", first.second);
        assertEquals("user10", ((CaseInsensitivePair) users.get(1)).first);
        assertEquals("user1", ((CaseInsensitivePair) users.get(9)).first);
        assertNull(((CaseInsensitivePair) users.get(7)).second); // user3 had no avatar
    }

    @Test
    public void unreadableStorageGivesTheUsersReadSoFar() {
        // Writes JSON under the store's own key: a complete entry, then one without a username,
        // then bob; only ann is expected back, because reading stops at the broken entry.
        prefs().edit().putString("rsds_HnIm(jk8j7Hg6D",
                "{\"users\":[{\"username\":\"ann\",\"avatar\":null},{\"avatar\":\"x\"},{\"username\":\"bob\"}]}").commit();
        List users = new RecentUserStore(prefs()).getRecentUsers();
        assertEquals(1, users.size());
        assertEquals("ann", ((CaseInsensitivePair) users.get(0)).first);
    }
}
