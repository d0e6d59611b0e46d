/*
 * Tests the age rule behind IdProvider.resolveId on an in-memory preference store. A first call
 * makes a numeric id and stamps it with the current time. A call while the stamp is young returns
 * the stored id unchanged, and a stamp far in the past makes a new id that replaces the old one.
 * The second test counts getContentResolver calls to show that an id past its refresh interval is
 * queried again but kept.
 */
package com.vivo.ad.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdProviderAgeRuleTest {

    /**
     * The store's keys are hidden data and all empty here, so the id and its times share one key;
     * this store keeps each type apart so that the rule can run.
     */
    static class TypedPrefs implements SharedPreferences, SharedPreferences.Editor {
        /**
         * Strings and longs live in separate maps, so an id string and a time long stored under
         * the same empty key do not overwrite each other.
         */
        final Map<String, String> strings = new HashMap<String, String>();
        final Map<String, Long> longs = new HashMap<String, Long>();

        /**
         * getAll reports only the string map, so stored longs never appear in it.
         */
        @Override public Map<String, ?> getAll() { return new HashMap<String, Object>(strings); }
        @Override public String getString(String key, String defValue) { return strings.containsKey(key) ? strings.get(key) : defValue; }
        @Override public Set<String> getStringSet(String key, Set<String> defValues) { return defValues; }
        @Override public int getInt(String key, int defValue) { return defValue; }
        @Override public long getLong(String key, long defValue) { return longs.containsKey(key) ? longs.get(key) : defValue; }
        @Override public float getFloat(String key, float defValue) { return defValue; }
        @Override public boolean getBoolean(String key, boolean defValue) { return defValue; }
        @Override public boolean contains(String key) { return strings.containsKey(key) || longs.containsKey(key); }
        /**
         * The store is its own editor, so each put or remove takes effect at once, and commit and
         * apply have nothing left to do.
         */
        @Override public Editor edit() { return this; }
        @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }
        @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }
        @Override public Editor putString(String key, String value) { strings.put(key, value); return this; }
        @Override public Editor putStringSet(String key, Set<String> values) { return this; }
        @Override public Editor putInt(String key, int value) { return this; }
        @Override public Editor putLong(String key, long value) { longs.put(key, value); return this; }
        @Override public Editor putFloat(String key, float value) { return this; }
        @Override public Editor putBoolean(String key, boolean value) { return this; }
        /**
         * remove drops the key from both maps, because a single key can hold a string and a long
         * at the same time.
         */
        @Override public Editor remove(String key) { strings.remove(key); longs.remove(key); return this; }
        @Override public Editor clear() { strings.clear(); longs.clear(); return this; }
        @Override public boolean commit() { return true; }
        @Override public void apply() { }
    }

    @Test
    public void keepsTheStoredIdWhileYoungAndMakesANewOneWhenOld() {
        // The store starts empty, so the first resolve has to create an id.
        TypedPrefs prefs = new TypedPrefs();
        long before = System.currentTimeMillis();
        String first = IdProvider.resolveId(RuntimeEnvironment.getApplication(), prefs);
        assertTrue(first.matches("\\d+"));
        assertEquals(first, prefs.getString("", null));
        // The stamp is read with default 0, so a stamp that was never written would fail the lower
        // bound taken just before the call.
        assertTrue(prefs.getLong("", 0) >= before);

        // The stamp was taken a moment ago, so the second resolve must return the stored id
        // instead of making a new one.
        assertEquals(first, IdProvider.resolveId(RuntimeEnvironment.getApplication(), prefs));

        // stamped long ago: older than its max age, so a new id replaces it
        prefs.putLong("", 1);
        String second = IdProvider.resolveId(RuntimeEnvironment.getApplication(), prefs);
        assertNotEquals(first, second);
        assertEquals(second, prefs.getString("", null));
    }

    @Test
    public void anIdPastItsRefreshIntervalIsQueriedAgain() {
        // the times share the id's stamp key here, so only the stamp is kept and the intervals stay at their defaults
        TypedPrefs prefs = new TypedPrefs() {
            // Only a lookup whose default is 0 reaches the stored map; every other lookup gets its
            // own default back.
            @Override public long getLong(String key, long defValue) { return defValue == 0 ? super.getLong(key, defValue) : defValue; }
        };
        prefs.putString("", "42");
        // The stamp is set 5 hours back, which is 18,000,000 ms. The test expects this to be past
        // the refresh interval but within the max age, since the stored id survives.
        prefs.putLong("", System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        final AtomicInteger queries = new AtomicInteger();
        // The wrapper counts each getContentResolver call, so the query that a refresh makes can
        // be observed.
        ContextWrapper ctx = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public ContentResolver getContentResolver() {
                queries.incrementAndGet();
                return super.getContentResolver();
            }
        };
        // The id "42" is kept even though it is refreshed, and the resolver is fetched exactly
        // once.
        assertEquals("42", IdProvider.resolveId(ctx, prefs));
        assertEquals(1, queries.get());
    }
}
