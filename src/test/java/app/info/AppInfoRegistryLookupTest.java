/*
 * Robolectric test of AppInfoRegistry.getInfo: types 1, 2 and 3 return the registry's shared info
 * objects, and any other type returns a new one.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoRegistryLookupTest {

    @Test
    public void knownTypesShareTheirInfoAndOthersGetAnEmptyOne() {
        AppInfoRegistry registry = AppInfoRegistry.getInstance();
        assertSame(registry.defaultInfo, registry.getInfo(1));
        assertSame(registry.altInfo, registry.getInfo(2));
        assertSame(registry.extInfo, registry.getInfo(3));
        AppInfo unknown = registry.getInfo(9);
        // Two lookups of type 9 yield distinct objects, each with type 0 and a null app id.
        assertNotSame(unknown, registry.getInfo(9));
        assertEquals(0, ((AppInfoBase) unknown).type);
        assertNull(unknown.getAppId());
    }
}
