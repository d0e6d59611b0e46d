/*
 * Robolectric test of the user agent format: a fixed prefix with the SDK version, an optional
 * suffix, then the system http.agent in square brackets.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import app.util.SdkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHeadersUserAgentTest {

    @Test
    public void userAgentPutsTheSuffixBeforeTheSystemAgent() {
        assertEquals("GDTMobSDK" + SdkInfo.getSdkVersion() + "/ios-[" + System.getProperty("http.agent") + "]",
                HttpHeaders.buildUserAgent("/ios"));
        // Without a suffix, getUserAgent puts only a dash between the version and the bracketed
        // agent.
        assertEquals("GDTMobSDK" + SdkInfo.getSdkVersion() + "-[" + System.getProperty("http.agent") + "]",
                HttpHeaders.getUserAgent());
    }
}
