/*
 * Robolectric tests of experiment configs stored in the remote config preferences.
 * ExperimentLookup reads a value for each ad callback. Experiment.Builder parses the JSON into a
 * key, a fallback key and params, or leaves them null when the config does not apply.
 */
package app.payload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import adconfig.AdCallback;
import app.remote.RemoteConfig;
import app.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExperimentLookupFetchTest {

    private static final String CONFIG = "{\"rc\":5,\"atl\":[3,6],\"sn\":\"exp\",\"p\":{\"aet\":30},\"rkl\":[\"a\",\"b\"]}";

    @Test
    public void fetchesTheCallbacksExperimentValue() {
        RemoteConfig.getPrefs().edit().putString("eaetcfg_6", CONFIG).commit();
        // NATIVEEXPRESSAD finds the config stored under the _6 key and returns its aet value of
        // 30.
        assertEquals(30, ExperimentLookup.fetchValue(AdCallback.NATIVEEXPRESSAD, null, null));
        // another ad type has no config stored
        assertEquals(0, ExperimentLookup.fetchValue(AdCallback.SPLASH, null, null));
    }

    @Test
    public void parseKeysTheExperimentAndPicksTheMatchedFallbackKey() {
        Experiment experiment = new Experiment.Builder().setBucket(4).setKeyFrom(AdCallback.NATIVEEXPRESSAD)
                .setDimension(2).setFallbackKey("eaet").fromString(CONFIG);
        // The key is the MD5 of the sn value, a space, and the params JSON.
        assertEquals(Md5Utils.stringMd5("exp {\"aet\":30}"), experiment.key);
        // The fallback key joins b from the rkl list with the callback's 6, using an underscore.
        assertEquals("b_6", experiment.fallbackKey);
    }

    @Test
    public void missesWhenTheResultCodeHoldsNoMaskBitOrTheBucketIsNotListed() {
        // rc 3 shares no bit with bucket 4 (3 is 011 and 4 is 100), unlike the rc of 5 in CONFIG,
        // so no fallback key is set and parseConfig returns null.
        Experiment wrongCode = new Experiment.Builder().setBucket(4).setKeyFrom(AdCallback.NATIVEEXPRESSAD)
                .fromString("{\"rc\":3,\"p\":{\"aet\":30}}");
        assertNull(wrongCode.fallbackKey);
        assertNull(ConfigManager.getInstance().parseConfig(wrongCode));
        // With the same config but SPLASH as the key source, the experiment gets no params.
        Experiment otherBucket = new Experiment.Builder().setBucket(4).setKeyFrom(AdCallback.SPLASH)
                .fromString(CONFIG);
        assertNull(otherBucket.params);
    }
}
