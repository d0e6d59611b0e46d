/*
 * Decides whether the current network can reach a probe endpoint by making HTTP requests and
 * matching the response body against patterns, and caches the outcome per network identity. Two
 * lazily created singletons differ only in the check type, which selects the network precondition
 * in runCheck and is passed to the connection factory. isAvailable compares the current Wi-Fi SSID
 * or SIM operator code with the id recorded by the last check, starts a new check when they differ
 * or the last check did not succeed, and waits on a shared lock for the result. A check runs
 * probe, which loops through openConnection, readProbeResponse and handleRedirect until a response
 * is judged.
 */
package com.vivo.ic.dm.config;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkChecker {
    public static final int STATE_IDLE = 0;
    public static final String PROPERTY_KEY = StringDecryptor.decrypt(new byte[]{}, 12);
    /**
     * handleRedirect follows at most this many redirects per probe; after that a 3xx response is
     * treated as a failed check rather than retried.
     */
    public static final int MAX_REDIRECTS = 7;
    private static final String[] PORTAL_PATTERNS = {};
    private static final String EXPECTED_VALUE = XorDecoder.decode(new byte[]{}, 235);
    private static final String DEFAULT_VALUE = StringDecryptor.decrypt(new byte[]{}, 32);
    private static final int MAX_PROBE_ATTEMPTS = 6;
    private static final int MAX_RETRIES = 3;
    private static final int STATE_FAILED = 2;
    private static final int STATE_INITIAL = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCEEDED = 3;
    /**
     * Used for both connect and read timeouts, so one attempt can take up to about twelve seconds.
     */
    private static final int TIMEOUT_MS = 6000;
    private static NetworkChecker sDefault;
    private static NetworkChecker sMibox;
    /**
     * Null means not yet resolved; runCheck fills it once from config, and an empty string makes
     * every later check fail without a request, because it is never re-read.
     */
    public String probeUrl = null;
    private int checkType;
    /**
     * Guards publishing of state and networkId together and is the monitor isAvailable waits on
     * until a check finishes.
     */
    private final Object lock = new Object();
    private String networkId = null;
    /**
     * Volatile so isAvailable and checkIfIdle see the worker's update without taking the lock; the
     * shown code uses 1 for running, 2 for failed and 3 for succeeded.
     */
    private volatile int state = STATE_INITIAL;

    /**
     * Extends Throwable rather than Exception, so the IOException handlers in readProbeResponse
     * don't catch it and it unwinds straight to probe's loop, which retries with the updated URL.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * One instance lives for a single probe call: redirectCount caps the chain, currentUrl is the
     * next request target, and originalUrl is the base for resolving Location headers.
     */
    public static class RedirectState {
        int redirectCount;
        String currentUrl;
        String originalUrl;

        private RedirectState() {
        }
    }

    /**
     * Reads a system property by reflection; unless it equals one specific value, probeUrl is
     * preset here, otherwise it stays null and runCheck resolves it from config.
     */
    private NetworkChecker(int type) {
        this.checkType = type;
        String value = getSystemProperty(StringDecryptor.decrypt(new byte[]{}, 136), XorDecoder.decode(new byte[]{}, 35));
        if (!value.equals(XorDecoder.decode(new byte[]{}, 33))) {
            probeUrl = XorDecoder.decode(new byte[]{}, 152);
        }
    }

    /**
     * Created once on first call with check type 1; the second null test inside the class lock
     * stops two racing callers from both constructing it.
     */
    public static NetworkChecker getDefaultInstance() {
        if (sDefault == null) {
            synchronized (NetworkChecker.class) {
                if (sDefault == null) {
                    sDefault = new NetworkChecker(1);
                }
            }
        }
        return sDefault;
    }

    /**
     * Same lazy creation as getDefaultInstance, but with check type 2, which probes without
     * checking the active network type.
     */
    public static NetworkChecker getSecondaryInstance() {
        if (sMibox == null) {
            synchronized (NetworkChecker.class) {
                if (sMibox == null) {
                    sMibox = new NetworkChecker(2);
                }
            }
        }
        return sMibox;
    }

    /**
     * State is never set back to 0 in this class, so once any check has started this does nothing.
     */
    public void checkIfIdle(final Context context) {
        if (state == 0) {
            startCheck(context);
        }
    }

    /**
     * Returns false at once if DownloadManager is not initialized. A recheck runs when no check
     * has been recorded, the id differs (a null id never matches), or the last check did not
     * succeed; for example, after success on SSID A, switching to mobile data yields an operator
     * code, so a new check runs.
     */
    public boolean isAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String id = resolveNetworkId(context);
        boolean idChanged = networkId == null || !networkId.equals(id) || state != 3;
        if (idChanged) {
            startCheck(context);
            synchronized (lock) {
                // When startCheck ran the job inline the state is already 2 or 3, so this skips a
                // five-second wait for a notify that has already happened; if the check is still
                // running after the timeout, the method returns false.
                if (state != 2 && state != 3) {
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == 3;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code; can be null if both lookups
     * fail.
     */
    private String resolveNetworkId(Context context) {
        String id = getWifiSsid(context);
        if (TextUtils.isEmpty(id)) {
            id = getSimOperatorCode(context);
        }
        return id;
    }

    public void startCheck(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // State is set to running before dispatch, so calls made while a check is in flight only
        // log and start no second probe.
        if (state != 1) {
            state = 1;
            final Context context2 = context;
            Runnable checkJob = new Runnable() {
                @Override
                public void run() {
                    boolean success = runCheck(context2, checkType);
                    synchronized (lock) {
                        // networkId is taken after the probe finishes, so it reflects the network
                        // at the end of the check; notifyAll wakes every isAvailable caller
                        // waiting on the lock.
                        state = success ? 3 : 2;
                        networkId = resolveNetworkId(context2);
                        VLog.i(XorDecoder.decode(new byte[]{}, 151), XorDecoder.decode(new byte[]{}, 41) + networkId + XorDecoder.decode(new byte[]{}, 83) + state);
                        lock.notifyAll();
                    }
                }
            };
            // Android forbids network I/O on the main thread, so the job is posted to a worker
            // there; on any other thread it runs inline and blocks the caller for the whole probe.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance().post2(checkJob, XorDecoder.decode(new byte[]{}, 159));
            } else {
                checkJob.run();
            }
            return;
        }
        VLog.i(StringDecryptor.decrypt(new byte[]{}, 179), XorDecoder.decode(new byte[]{}, 84) + checkType);
    }

    private boolean runCheck(Context context, int type) {
        if (probeUrl == null) {
            String url = ConfigManager.getInstance().getConfig(StringDecryptor.decrypt(new byte[]{}, 187), null);
            if (url == null) {
                probeUrl = "";
            } else {
                // The config value is wrapped between a fixed prefix and suffix to form the probe
                // URL.
                probeUrl = StringDecryptor.decrypt(new byte[]{}, 101) + url + StringDecryptor.decrypt(new byte[]{}, 17);
            }
        }
        boolean z = false;
        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        // Type 2 probes whatever the active network is. Other types return false on mobile (type
        // 0) and probe only on a connected Wi-Fi network (type 1); with no active network the
        // result is false.
        if (type == 2) {
            z = probe(type);
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 26));
            NetworkInfo network = cm.getActiveNetworkInfo();
            boolean z2 = network == null || network.getType() != 0;
            if (!z2) {
                return false;
            }
            if (network != null && network.getState() == NetworkInfo.State.CONNECTED && network.getType() == 1) {
                z = probe(type);
            }
        }
        return z;
    }

    /**
     * Returns an SSID only when the active network is Wi-Fi; it returns null for no context, a
     * missing service, a non-Wi-Fi network, or any exception.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        String wifiSsid = null;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 161));
            if (connManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null || 1 != networkInfo.getType()) {
                return null;
            }
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, 143));
            if (wifiMgr == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            wifiSsid = wifiInfo.getSSID();
            return wifiSsid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiSsid;
    }

    /**
     * Returns "0" when the telephony service is missing, the operator string is under five
     * characters, or digit parsing fails, and null for no context or an outer exception.
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 204));
            if (tm == null) {
                return String.valueOf(0);
            }
            String operator = tm.getSimOperator();
            if (operator != null && operator.length() >= 5) {
                StringBuilder result = new StringBuilder();
                try {
                    int len = operator.length();
                    if (len > 6) {
                        len = 6;
                    }
                    // Takes the first run of digits within the first six characters: leading
                    // non-digits are skipped and the first non-digit after a digit stops the loop.
                    // "4600123" gives "460012", and "ab4600" gives "4600".
                    for (int i = 0; i < len; i++) {
                        if (!Character.isDigit(operator.charAt(i))) {
                            if (result.length() > 0) {
                                break;
                            }
                        } else {
                            result.append(operator.charAt(i));
                        }
                    }
                    return result.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Invokes a static one-String method on a class named by a decoded string; any failure, null
     * or empty result returns the default.
     */
    private static String getSystemProperty(String key, String defaultvalue) {
        String value;
        try {
            value = (String) Class.forName(StringDecryptor.decrypt(new byte[]{}, 48)).getMethod(XorDecoder.decode(new byte[]{}, 173), new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        if (value == null || value.length() == 0) {
            return defaultvalue;
        }
        return value;
    }

    // Follows redirects and retries timeouts until a response has been read.
    private boolean probe(int type) {
        boolean result = false;
        RedirectState redirectState = new RedirectState();
        redirectState.currentUrl = probeUrl;
        redirectState.originalUrl = probeUrl;
        boolean done = false;
        boolean success = false;
        int retries = 0;
        HttpURLConnection conn = null;
        try {
            // Redirects and timeouts share one counter capped at ten iterations; only timeouts
            // stop the loop early. For example, a redirect (1) and then two timeouts (2, 3) reach
            // three and end the probe with false.
            while (!done && retries < 10) {
                try {
                    conn = openConnection(redirectState.currentUrl, type);
                    // A null connection ends the probe with false; the finally block still runs
                    // but has nothing to close.
                    if (conn == null) {
                        return false;
                    }
                    success = readProbeResponse(redirectState, conn);
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(XorDecoder.decode(new byte[]{}, 67), XorDecoder.decode(new byte[]{}, 199) + retries);
                    retries++;
                } catch (SocketTimeoutException e2) {
                    VLog.i(StringDecryptor.decrypt(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 175) + retries);
                    retries++;
                    if (retries >= 3) {
                        success = false;
                        done = true;
                    }
                } finally {
                    // Each attempt's connection is closed before the next iteration reuses the
                    // variable.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            result = success;
        } catch (Exception e) {
            VLog.i(StringDecryptor.decrypt(new byte[]{}, 146), StringDecryptor.decrypt(new byte[]{}, 102) + e);
            e.printStackTrace();
        }
        VLog.i(XorDecoder.decode(new byte[]{}, 176), XorDecoder.decode(new byte[]{}, 92) + result + StringDecryptor.decrypt(new byte[]{}, 130) + checkType);
        return result;
    }

    private HttpURLConnection openConnection(String Url, int type) throws IOException {
        ConnectionFactory httpFactory = ConnectionFactory.getInstance();
        URL probURL = new URL(Url);
        HttpURLConnection conn = (HttpURLConnection) httpFactory.openConnection(probURL, null, type);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecryptor.decrypt(new byte[]{}, 77), StringDecryptor.decrypt(new byte[]{}, 197));
        conn.setRequestProperty(StringDecryptor.decrypt(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 157));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Succeeds only for a 200 or 204 whose non-empty body matches one of PORTAL_PATTERNS, so a 204
     * with an empty body counts as failure. Redirect codes go to handleRedirect, and any other
     * code, IOException or unverified TLS peer gives false instead of propagating.
     */
    private boolean readProbeResponse(RedirectState redirectState, HttpURLConnection conn) throws RedirectException {
        InputStream inputStream = null;
        BufferedReader reader = null;
        boolean z = true;
        try {
            int responseCode = conn.getResponseCode();
            VLog.d(XorDecoder.decode(new byte[]{}, 249), StringDecryptor.decrypt(new byte[]{}, 18) + responseCode);
            if (responseCode == 204 || responseCode == 200) {
                inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, XorDecoder.decode(new byte[]{}, 249)));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
                String responseString = stringBuilder.toString();
                VLog.d(StringDecryptor.decrypt(new byte[]{}, 192), StringDecryptor.decrypt(new byte[]{}, 167) + responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    boolean match = false;
                    for (String pattern : PORTAL_PATTERNS) {
                        // Flag 2 is Pattern.CASE_INSENSITIVE; patterns are compiled again on every
                        // call.
                        Matcher matcher = Pattern.compile(pattern, 2).matcher(responseString);
                        if (matcher.find()) {
                            VLog.d(XorDecoder.decode(new byte[]{}, 44), StringDecryptor.decrypt(new byte[]{}, 74) + matcher.group());
                            match = true;
                            break;
                        }
                    }
                    if (match) {
                        return z;
                    }
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                // If handleRedirect returns normally, because the cap is reached, Location is
                // missing or the URI is invalid, control falls through to a false result.
                handleRedirect(redirectState, conn, responseCode);
            }
            z = false;
        } catch (SSLPeerUnverifiedException e2222) {
            VLog.i(XorDecoder.decode(new byte[]{}, 3), XorDecoder.decode(new byte[]{}, 127) + e2222);
            z = false;
        } catch (IOException e3) {
            VLog.i(XorDecoder.decode(new byte[]{}, 172), StringDecryptor.decrypt(new byte[]{}, 233) + e3);
            e3.printStackTrace();
            z = false;
        } finally {
            // Both the stream and its reader are closed, each guarded separately so one failure
            // doesn't skip the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return z;
    }

    private void handleRedirect(RedirectState redirectState, HttpURLConnection conn, int resCode) throws RedirectException {
        VLog.i(XorDecoder.decode(new byte[]{}, 157), XorDecoder.decode(new byte[]{}, 243) + resCode);
        if (redirectState.redirectCount < MAX_REDIRECTS) {
            String urlLocation = conn.getHeaderField(StringDecryptor.decrypt(new byte[]{}, 109));
            if (!TextUtils.isEmpty(urlLocation)) {
                VLog.d(XorDecoder.decode(new byte[]{}, 226), StringDecryptor.decrypt(new byte[]{}, 175) + urlLocation);
                URI nextURI = null;
                try {
                    nextURI = new URI(redirectState.originalUrl).resolve(new URI(urlLocation));
                } catch (URISyntaxException e) {
                    VLog.d(StringDecryptor.decrypt(new byte[]{}, 39), XorDecoder.decode(new byte[]{}, 5) + urlLocation + StringDecryptor.decrypt(new byte[]{}, 163) + redirectState.originalUrl);
                }
                if (nextURI != null) {
                    redirectState.redirectCount++;
                    redirectState.currentUrl = nextURI.toString();
                    throw new RedirectException();
                }
            }
        }
    }
}
