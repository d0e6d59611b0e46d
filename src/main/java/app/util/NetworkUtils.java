/*
 * Reports whether the device is connected and sorts the active network into WIFI, NET_2G, NET_3G,
 * NET_4G or UNKNOWN, using ConnectivityManager and the mobile subtype. A static initializer
 * detects the type once at class load. It also registers a receiver that detects the type again on
 * the messenger Handler and stores it in the volatile networkType, which getNetworkType returns.
 * The class also tests HTTP redirect codes and can reopen an HttpURLConnection through a given
 * Network.
 */
package app.util;

import app.component.AppComponents;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.stub.NetworkType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public class NetworkUtils {

    public static volatile boolean connected = false;
    /**
     * Because this is the constant false, getNetworkType always reads the stored value rather than
     * querying the system.
     */
    public static final boolean liveDetection = false;   //控制实时检测网络类型还是使用保存的网络类型
    public static volatile int pollInterval = 2;

    /**
     * Written by the static initializer and by the receiver, and read from any thread; being
     * volatile, a new value is seen without locking.
     */
    public static volatile NetworkType networkType;
    public static volatile String cachedKey = "";
    public static volatile String cachedValue = "";
    public static volatile Pattern subtypePattern = Pattern.compile(cachedValue, Pattern.CASE_INSENSITIVE);
    public static volatile Pattern typePattern = Pattern.compile(cachedKey, Pattern.CASE_INSENSITIVE);

    static {
        // keeps networkType current: detected now, and again on every connectivity broadcast
        Handler handler = AppComponents.getInstance().getMessenger();
        String action = XorDecoder.decode(new byte[]{}, 207);
        Context context = AppComponents.getInstance().getContext();
        // With no context, no receiver is registered and networkType keeps only its class-load
        // value.
        if (context != null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    networkType = detectNetworkType();
                }
            };
            IntentFilter filter = new IntentFilter(action);
            // API 33 and later use the overload with an export flag, older releases use the
            // four-argument form, and both post onReceive to the messenger Handler.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter, null, handler);
            }
        }
        // Runs even when registration was skipped; with a null context, detectNetworkType catches
        // the failure and yields UNKNOWN.
        networkType = detectNetworkType();
    }


    /**
     * True only for 302, 301 and 303; other 3xx codes, such as 307, return false.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * 检测当前是否有网络连接
     *
     * @return true_有网可用，false_无网
     */
    public static boolean isNetworkConnected() {
        Context ctx = AppComponents.getInstance().getContext();
        boolean result = false;
        // Any failure, including a null context, is swallowed and reported as not connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecryptor.decryptString(new byte[]{}, 88));
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                }
            }
        } catch (Throwable th) {
        }
        return result;
    }

    // 获取网络类型
    public static NetworkType getNetworkType() {
        NetworkType networkTypeResult;
        if (liveDetection) { //实时检测
             networkTypeResult = detectNetworkType();  //网络类型检测
        } else {         //使用保存的网络类型
             networkTypeResult = NetworkUtils.networkType;
        }

        return networkTypeResult;
    }

    /**
     * Returns the given connection unchanged, or null for null, because no network is supplied.
     */
    public static HttpURLConnection openConnection(HttpURLConnection connection) throws IOException {
        return bindToNetwork(connection, null);
    }

    /**
     * A null connection gives null, and a null network gives back the same object. Only a non-null
     * network produces a new connection, opened on that network to the same URL, with the request
     * method and both timeouts copied over.
     */
    public static HttpURLConnection bindToNetwork(HttpURLConnection connection, Network network) throws IOException {
        if (connection == null) {
            return null;
        }

        AppComponents.getInstance().getMessenger();
        XorDecoder.decode(new byte[]{}, 159);
        if (network == null) {
            return connection;
        }
        // the same request, opened again through the given network
        HttpURLConnection bound = (HttpURLConnection) network.openConnection(connection.getURL());
        bound.setRequestMethod(connection.getRequestMethod());
        bound.setConnectTimeout(connection.getConnectTimeout());
        bound.setReadTimeout(connection.getReadTimeout());
        return bound;
    }

    /**
     * 1.查询设备当前的活动网络
     * 2.移动网络时按子类型继续判断网络类型
     */

    public static NetworkType detectNetworkType() {
        try {
            Context context = AppComponents.getInstance().getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 144));
            // 根据活动网络获取网络信息
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

            // With no active network there is nothing to sort, so the result is UNKNOWN.
            if (activeNetworkInfo == null) {
                return NetworkType.UNKNOWN;
            }
            // 如果活动网络类型为mobile移动网络
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks are split further by subtype. Any type other than mobile or wifi
                // falls through to UNKNOWN.
                return getNetworkTypeFromSubtype(cm);

            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //如果活动网络类型为wifi网络
                return NetworkType.WIFI;
            }
        } catch (Exception e) {
        }

        return NetworkType.UNKNOWN;
    }

    /**
     * 根据移动网络的子类型判断网络类型
     */
    public static NetworkType getNetworkTypeFromSubtype(ConnectivityManager connectivityManager) {
        AppComponents.getInstance().getEventBus();
        int subtype;
        // Missing network info, or any failure, leaves subtype 0, which no case lists, so the
        // result is UNKNOWN.
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                subtype = activeNetworkInfo.getSubtype();
            } else {
                subtype = 0;
            }
        } catch (Throwable e) {

            subtype = 0;
        }

        // The cases are TelephonyManager network-type values; for example, subtype 13 returns
        // NET_4G and subtype 8 returns NET_3G.
        switch (subtype) {
            case 1: // GPRS
            case 2: // EDGE
            case 16: // GSM
                return NetworkType.NET_2G;

            case 3: // UMTS
            case 4: // CDMA
            case 5: // EVDO_0
            case 6: // EVDO_A
            case 7: // 1xRTT
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 11: // IDEN
            case 12: // EVDO_B
            case 14: // EHRPD
            case 17: // TD_SCDMA
                return NetworkType.NET_3G;

            case 13: // LTE
            case 15: // HSPAP
            case 18: // IWLAN
            case 19:
            case 20:
                return NetworkType.NET_4G;

            default:
                return NetworkType.UNKNOWN;
        }
    }
}
