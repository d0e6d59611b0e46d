/*
 * Robolectric test of the ListenerRegistry singleton's map of listeners by id. Because it is a
 * singleton, entries persist between tests.
 */
package app.listener2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryByIdTest {

    @Test
    public void listenerRegistryKeepsTheLastListenerOfAnIdAndIgnoresEmptyIds() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        ListenerRegistry.Listener first = new ListenerRegistry.Listener() {
        };
        ListenerRegistry.Listener second = new ListenerRegistry.Listener() {
        };
        registry.registerListener("feedback", first);
        // Registering a second listener under the same id replaces the first rather than adding to
        // it.
        registry.registerListener("feedback", second);
        // A listener given an empty id is not stored at all.
        registry.registerListener("", first);
        assertSame(second, registry.listeners.get("feedback"));
        assertFalse(registry.listeners.containsKey(""));
    }
}
