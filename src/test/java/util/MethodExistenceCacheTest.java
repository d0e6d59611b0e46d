/*
 * Checks that MethodExistenceCache finds a declared method by name and parameter types, answers
 * false for a null object or an absent method, and stores each answer in CACHE under
 * "className#methodName".
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MethodExistenceCacheTest {

    /**
     * Renderer declares only a package-private, no-argument onRenderFail, so a non-public declared
     * method must still count as found.
     */
    static class Renderer {
        void onRenderFail() {
        }
    }

    @Test
    public void findsDeclaredCallbacksAndCachesTheAnswer() {
        Renderer renderer = new Renderer();
        assertTrue(MethodExistenceCache.hasOnRenderFail(renderer));
        assertFalse(MethodExistenceCache.hasOnRenderSuccess(renderer));
        assertFalse(MethodExistenceCache.hasOnRenderFail(null));
        assertTrue(MethodExistenceCache.CACHE.get(Renderer.class.getName() + "#onRenderFail"));
        // The same name with an int parameter is not found, so parameter types are part of the
        // lookup.
        assertFalse(MethodExistenceCache.hasMethod(Renderer.class, "onRenderFail", int.class));
    }
}
