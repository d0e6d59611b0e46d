/*
 * Checks AdSettings. setError stores the AdCallback and copies its bucket into errorCode.
 * setMode(null) falls back to AdType.DEFAULT, while UNION_ADAPTER gives mode value 1. hasTag turns
 * true only after setTag.
 */
package adconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdSettingsTest {

    @Test
    public void theErrorKindSetsItsCodeAndANullModeKeepsTheDefault() {
        AdSettings settings = new AdSettings();
        settings.setError(AdCallback.UNIFIED_BANNER);
        assertEquals(AdCallback.UNIFIED_BANNER.getBucket(), settings.errorCode);
        assertSame(AdCallback.UNIFIED_BANNER, settings.error);

        settings.setMode(null);
        assertSame(AdType.DEFAULT, settings.mode);
        settings.setMode(AdType.UNION_ADAPTER);
        assertEquals(1, settings.mode.value);

        assertFalse(settings.hasTag());
        settings.setTag("home");
        assertTrue(settings.hasTag());
    }
}
