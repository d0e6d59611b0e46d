package ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.crypto.XorDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The config's keys are hidden: the decoder stand-in hands the empty key arrays back as "", and the
 * display type's key as its bytes. The config below is built with those keys.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void readsTheDisplayTypeAndBothSizesFromTheJson() throws Exception {
        String displayTypeKey = XorDecoder.decode(new byte[] {-96, -56, -89, -48, -113, -30, -125, -5}, 211);
        JSONObject size = new JSONObject().put("", 320);
        JSONObject json = new JSONObject().put(displayTypeKey, 2).put("", size);

        AdConfig config = new AdConfig(json);

        assertEquals(2, config.displayType);
        assertNotNull(config.primarySize);
        assertEquals(320, config.primarySize.width);
        assertEquals(320, config.primarySize.marginBottom);
        assertNotNull(config.secondarySize);
        assertNull(config.slots);
        assertTrue(config.items.isEmpty());
    }
}
