/*
 * Checks that SdkApiAdapter's privacy-agreement entry point turns the starter singleton back on
 * after it has been switched off, with the config cache initialised first.
 */
package com.vivo.unionsdk.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.client.SdkApiAdapter;
import com.vivo.unionsdk.config2.ConfigCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStarterTest {

    @Test
    public void agreeingToThePrivacyTermsStartsTheSdk() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache.getInstance().init(context);
        // The starter is switched off first, so the final assertion shows a change made by
        // onPrivacyAgreed and not state left over from other tests.
        SdkStarter.getInstance().setEnabled(false, 1);
        assertFalse(SdkStarter.getInstance().isEnabled());

        new SdkApiAdapter().onPrivacyAgreed(context);

        assertTrue(SdkStarter.getInstance().isEnabled());
    }
}
