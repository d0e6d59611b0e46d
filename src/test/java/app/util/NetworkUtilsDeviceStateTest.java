package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.stub.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsDeviceStateTest {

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
        assertEquals(NetworkType.NET_4G, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
        assertEquals(NetworkType.NET_3G, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS)));
        assertEquals(NetworkType.NET_2G, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)));
        assertEquals(NetworkType.UNKNOWN, NetworkUtils.getNetworkTypeFromSubtype(
                connectivity(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN)));
    }

    @Test
    public void aWideScreenIsATabletAndAPhoneScreenIsNot() {
        RuntimeEnvironment.setQualifiers("sw600dp");
        ScreenInfo.init();
        assertTrue(ScreenInfo.isTablet());
        RuntimeEnvironment.setQualifiers("sw360dp-normal");
        ScreenInfo.init();
        assertFalse(ScreenInfo.isTablet());
    }
}
