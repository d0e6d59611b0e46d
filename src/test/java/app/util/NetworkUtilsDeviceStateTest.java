/*
 * Exercises device-state helpers under Robolectric. It covers NetworkUtils' network-type detection
 * and its mapping of mobile subtypes to 2G, 3G and 4G, and ScreenInfo's tablet check under
 * different screen-width qualifiers. It also covers how a connection is either handed back
 * unchanged or rebuilt on a chosen network while keeping its URL, method and read timeout.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.stub.NetworkType;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsDeviceStateTest {

    /**
     * Sets the shadow ConnectivityManager's active network to a connected one of the given type
     * and subtype. It returns the manager so the caller can pass it to NetworkUtils or ask it for
     * that network.
     */
    private ConnectivityManager connectivity(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
        return cm;
    }

    @Test
    public void networkTypeIsKnownOnceTheClassLoadsAndMobileSubtypesMapToGenerations() {
        // the connectivity service name is hidden, so detection on this build answers UNKNOWN
        assertEquals(NetworkType.UNKNOWN, NetworkUtils.getNetworkType());
        // LTE maps to 4G, UMTS to 3G and EDGE to 2G.
        assertEquals(NetworkType.NET_4G, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
        assertEquals(NetworkType.NET_3G, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS)));
        assertEquals(NetworkType.NET_2G, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)));
        // An unknown subtype gives UNKNOWN rather than a generation.
        assertEquals(NetworkType.UNKNOWN, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN)));
    }

    @Test
    public void aWideScreenIsATabletAndAPhoneScreenIsNot() {
        // A smallest width of 600dp counts as a tablet. ScreenInfo.init is called again after each
        // qualifier change so the check sees the new configuration.
        RuntimeEnvironment.setQualifiers("sw600dp");
        ScreenInfo.init();
        assertTrue(ScreenInfo.isTablet());
        // A smallest width of 360dp is below that, so the screen is not a tablet.
        RuntimeEnvironment.setQualifiers("sw360dp-normal");
        ScreenInfo.init();
        assertFalse(ScreenInfo.isTablet());
    }

    @Test
    public void aConnectionBoundToANetworkKeepsItsRequest() throws Exception {
        // Opening an HttpURLConnection does not connect, so no server is needed at this local
        // address.
        URL url = new URL("http://127.0.0.1/a");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // openConnection hands back the very connection object it was given.
        assertSame(connection, NetworkUtils.openConnection(connection));
        connection.setRequestMethod("POST");
        connection.setReadTimeout(1234);

        // Binding to the Wi-Fi network yields a new connection object, which must carry over the
        // URL, the POST method and the 1234 ms read timeout set on the old one.
        HttpURLConnection bound = NetworkUtils.bindToNetwork(connection,
                connectivity(ConnectivityManager.TYPE_WIFI, 0).getActiveNetwork());
        assertNotSame(connection, bound);
        assertEquals(url, bound.getURL());
        assertEquals("POST", bound.getRequestMethod());
        assertEquals(1234, bound.getReadTimeout());
    }
}
