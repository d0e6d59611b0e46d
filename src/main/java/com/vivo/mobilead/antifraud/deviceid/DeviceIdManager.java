/*
 * Fetches a device identifier from a server and answers local requests for one. A single shared
 * manager holds three collaborators: a scheduled fetch task, an HTTP response callback and a
 * Request that builds its body from the local ID source. The fetch task defers itself in
 * one-second steps while the configured retry limit allows, then resets its counter and runs the
 * Request. The callback parses the reply, saves limits and the received ID, and maps failures to
 * -1, -2 or -3 for the server-ID callback. getDeviceId answers synchronously from a chain of
 * cached, hashed, stored and source IDs, falling back to an encoded error report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.CellInfoUtils;
import com.vivo.mobilead.antifraud.network.HttpClient;
import com.vivo.mobilead.antifraud.network.RequestConfig;
import com.vivo.mobilead.antifraud.task.ScheduledTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;
import com.vivo.mobilead.antifraud.logging.Base64Helper;
import com.vivo.mobilead.antifraud.logging.StringUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.DeviceIdConfig;
import com.vivo.mobilead.antifraud.report.DeviceIdSource;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.limits.LimitStore;
import com.vivo.mobilead.antifraud.report.pending.PendingRequestStore;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager {
    private static final String pendingId = null;

    /**
     * The Request that fetchTask runs once its deferrals are used up; built once in the
     * constructor with this manager's own methods as its suppliers.
     */
    private Request requestTask;

    /**
     * Holder idiom: the JVM creates INSTANCE only when this class is first used, so the single
     * instance is built lazily and without locking.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    
    /**
     * Order matters here: callbackTask must be assigned before the Request is built, because the
     * Request captures it as the handler for every send.
     */
    private DeviceIdManager() {
        fetchTask = new ScheduledTask(true, 1) {
            private final DeviceIdManager manager = DeviceIdManager.this;

            @Override
            public final void run() {
                try {
                    DeviceIdConfig config = DeviceIdSource.getInstance().getConfig();
                    // Wait and retry while the configured attempts allow it; otherwise reset and send the request.
                    if (config != null && config.getMaxRetry() > 0
                            && !CellInfoUtils.isRestricted()
                            && getRequestCount(manager).incrementAndGet() <= config.getMaxRetry()) {
                        // Reschedules this same task one second later. The counter is only
                        // incremented when the earlier checks pass, thanks to short-circuiting;
                        // with getMaxRetry() of 3, runs one to three defer, and the fourth run
                        // (count 4 > 3) falls through to the send.
                        TaskScheduler.getScheduler().schedule(this, 1, 1000L, false);
                        return;
                    }
                    // Resetting the counter gives the next refresh a full set of deferrals again.
                    getRequestCount(manager).set(0);
                    Request request = getRequestTask(manager);
                    // Any exception in this run is swallowed, so nothing is reported to callers
                    // from this path.
                    request.executeTask(request.isSync);
                } catch (Exception ignored) {
                }
            }
        };
        
        final DeviceIdManager self = this;
        // Handles every response of the Request's sends; self lets this anonymous class call
        // parseResponse on the owning manager.
        callbackTask = new HttpClient.ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int errorCode = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 89));
                    // Only error code 1100 is treated as success; every other server code is
                    // passed on to onFailure unchanged.
                    if (errorCode != 1100) {
                        onFailure("", errorCode);
                    } else if (state.isCancelled) {
                        // When the request state is marked cancelled, a successful reply is not
                        // parsed and -3 is reported instead.
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                    } else if (!self.parseResponse(jsonObject)) {
                        onFailure("", errorCode);
                    }

                } catch (Exception e) {
                    // Exceptions while reading the reply use code 0, which maps to -1 below if the
                    // failure turns out to be final.
                    onFailure(String.valueOf(e), 0);
                }
            }

            @Override
            public final boolean onFailure(String errorMessage, int errorCode) {
                switch (errorCode) {
                    case 1902:
                        // For code 1902, when at least one more attempt remains, the body is
                        // replaced with the current source ID (index 1 if the option is enabled,
                        // else 0) so the retry sends a fresh value.
                        if (state.retryCount + 1 < state.maxRetry) {
                            boolean isEnabled = VivoAntiFraud.option.isEnabled();
                            String idFromSource = DeviceIdStore.getInstance().getIdBySource(isEnabled ? 1 : 0);
                            state.body = idFromSource.getBytes();
                        }
                        break;
                }
                // The base class decides whether this failure is final; only then is the body
                // saved for later and an error reported.
                boolean onFailure = super.onFailure(errorMessage, errorCode);
                if (onFailure) {
                    PendingRequestStore.getInstance().save(new String(state.body), state.packageName);
                    // Maps transport codes to public ones: 0 and 1 become -1, 2 and 3 become -2,
                    // and anything else, including 1902 or any server code, becomes -3. For
                    // example, a failure with code 3 is reported as -2.
                    switch (errorCode) {
                        case 0:
                        case 1:
                            errorCode = -1;
                            break;
                        case 2:
                        case 3:
                            errorCode = -2;
                            break;
                        default:
                            errorCode = -3;
                            break;
                    }

                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return onFailure;
            }
        };

        // The Request reads its body from getDeviceIdSource and its key from getAppId at send
        // time, runs synchronously with a retry count of 1, and has an empty package name.
        requestTask = new Request(this::getDeviceIdSource, this::getAppId, true, 1, callbackTask, "");
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty endpoint and substitutes a default for an empty base. An endpoint
     * with the fixed prefix is returned as is; a base with its own fixed prefix is used bare;
     * otherwise one of two scheme prefixes, chosen by useHttps, is put in front of base plus
     * endpoint.
     */
    public static String buildUrl(String baseUrl, String endpoint, boolean useHttps) {
        if (TextUtils.isEmpty(endpoint)) {
            return null;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = StringDecryptor.decryptString(new byte[]{}, 158);
        }
        if (endpoint.startsWith(XorDecoder.decode(new byte[]{}, 139))) {
            return endpoint;
        }
        
        StringBuilder builder;
        if (baseUrl.startsWith(StringDecryptor.decryptString(new byte[]{}, 93))) {
            builder = new StringBuilder();
        }
        else {
            if (baseUrl.equals(endpoint)) {
                // When base and endpoint are equal, the base is swapped for a fixed value so the
                // endpoint is not simply doubled.
                baseUrl = StringDecryptor.decryptString(new byte[]{}, 156);
            }
            builder = useHttps ? new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 24)) : new StringBuilder(XorDecoder.decode(new byte[]{}, 7));
        }
        return builder.append(baseUrl).append(endpoint).toString();
    }

    /**
     * Static accessor so the anonymous fetchTask can reach this instance's counter.
     */
    public static AtomicInteger getRequestCount(DeviceIdManager instance) {
        return instance.requestCount;
    }

    public static Request getRequestTask(DeviceIdManager instance) {
        return instance.requestTask;
    }

    /**
     * Both values default to -1 and are saved together only when both are present and
     * non-negative; if either is missing, nothing is stored.
     */
    private static void storeConfig(JSONObject json) {
        int len = -1;
        int maxRetry = json.optInt(XorDecoder.decode(new byte[]{}, 78), len);
        int value = json.optInt(StringDecryptor.decryptString(new byte[]{}, 25), len);
        if (maxRetry >= 0 && value >= 0) {
            LimitStore.getInstance().saveLimits(maxRetry, value);
        }
    }

    /**
     * Runs on a new thread so the caller never blocks. With invokeNow, a server fetch is scheduled
     * first, but the callback still receives the local source ID right away without waiting for
     * that fetch; any exception is reported as -3, and a null callback is allowed.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback idDeviceIdCallback, final boolean invokeNow) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                String str;
                try {
                    if (invokeNow) {
                        fetchTask.schedule();
                    }
                    str = getDeviceIdSource();
                } catch (Exception e) {
                    if (idDeviceIdCallback != null) {
                        idDeviceIdCallback.onError(-3);
                    }
                    return;
                }
                if (idDeviceIdCallback != null) {
                    idDeviceIdCallback.onSuccess(str);
                }
            }
        }).start();
    }

    /**
     * Returns false when the data object is missing or unreadable or the ID is empty. Once an ID
     * is present, it returns true even if storing it or notifying the callback throws.
     */
    public final boolean parseResponse(JSONObject jsonObject) {
        int restCount = -1;
        boolean successful = false;
        String idData;
        try {
            JSONObject dataInfo = jsonObject.getJSONObject(StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 40)));
            idData = dataInfo.optString(StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 136)));
            int daily = dataInfo.optInt(StringDecryptor.decryptString(new byte[]{}, 162), restCount);
            int maxRetry = dataInfo.optInt(StringDecryptor.decryptString(new byte[]{}, 90), restCount);
            // Limits are saved only when both are non-negative; note that maxRetry is passed first
            // and daily second.
            if(daily >= 0 && maxRetry >= 0) {
                LimitStore.getInstance().saveLimits(maxRetry, daily);
            }
            if(TextUtils.isEmpty(idData)) {
                return successful;
            }
        } catch(Exception e) {
            return successful;
        }
        try {
            DeviceIdProvider.getInstance().setAllIds(idData);
            if(VivoAntiFraud.getServerIdCallback() != null) {
                // The ID is cached in AppContextHolder only when a server-ID callback is
                // registered, and that happens before the callback receives the prefixed ID.
                AppContextHolder.deviceId = idData;
                VivoAntiFraud.getServerIdCallback().onSuccess(StringDecryptor.decryptString(new byte[]{}, 190) + idData);
            }
            TaskScheduler.flush();
        } catch(Exception e) {
        }
        return true;
    }

    /**
     * Synchronized so that concurrent callers do not race on the cached AppContextHolder.deviceId.
     * Sources are tried in order: cached ID, hashed ID, stored ID, then the source ID; each result
     * carries its own prefix, so the receiver can tell where the value came from.
     */
    public final synchronized String getDeviceId() {
        StringBuilder builder;
        if(!TextUtils.isEmpty(AppContextHolder.deviceId)) {
            builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 144));
            return builder.append(AppContextHolder.deviceId).toString();
        } else {
            String hashedId = DeviceIdProvider.getInstance().getHashedId();
            if(!TextUtils.isEmpty(hashedId)) {
                // A hashed ID, once found, is cached, so later calls take the first branch; a
                // stored ID is not cached.
                AppContextHolder.deviceId = hashedId;
                builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 120));
                return builder.append(AppContextHolder.deviceId).toString();
            } else {
                String storedId = DeviceIdStore.getInstance().getStoredId();
                if(!TextUtils.isEmpty(storedId)) {
                    builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 119));
                    return builder.append(storedId).toString();
                } else if(VivoAntiFraud.option == null) {
                    String exceptionMsg = StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 124));
                    try {
                        builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 183));
                        return builder.append(Base64Helper.encode(ErrorReporter.getInstance().buildErrorReport(new IllegalAccessException(exceptionMsg)).getBytes())).toString();
                    } catch(Exception reportError) {
                        builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 90));
                        return builder.append(Base64.encodeToString((exceptionMsg + StringDecryptor.decryptString(new byte[]{}, 3) + reportError).getBytes(), 0)).toString();
                    }
                } else {
                    boolean useHttps = VivoAntiFraud.option.isEnabled();
                    // Index 1 is used when the option is enabled, else 0, matching the low bit
                    // used by getDeviceIdSource.
                    String accessableId = DeviceIdStore.getInstance().getIdBySource(useHttps ? 1 : 0);
                    if(!TextUtils.isEmpty(accessableId)) {
                        try {
                            builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 251));
                            return builder.append(Base64Helper.encode(accessableId.getBytes())).toString();
                        } catch(Exception encodeError) {
                            // If encoding fails, a report of that failure is sent instead, with a
                            // plain Base64 fallback if even the report cannot be built.
                            try {
                                builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 68));
                                return builder.append(Base64Helper.encode(ErrorReporter.getInstance().buildErrorReport(encodeError).getBytes())).toString();
                            } catch(Exception reportError) {
                                builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 103));
                                return builder.append(Base64.encodeToString(reportError.toString().getBytes(), 0)).toString();
                            }
                        }
                    } else {
                        try {
                            // No ID from any source: the result is an encoded report of a fresh
                            // IllegalStateException.
                            builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 242));
                            return builder.append(Base64Helper.encode(ErrorReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
                        } catch(IOException e) {
                            builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 68));
                            return builder.append(Base64.encodeToString(e.toString().getBytes(), 0)).toString();
                        }
                    }
                }
            }
        }
    }

    public String getDeviceIdSource() {
        DeviceIdConfig config = DeviceIdSource.getInstance().getConfig();
        boolean isBlocked = config == null || config.isBlocked();

        // Throws NullPointerException when options are unset; requestDeviceId catches this and
        // reports -3.
        boolean isEnabled = VivoAntiFraud.option.isEnabled();

        // Packs two flags into the source index: 2 when the config is missing or blocked, plus 1
        // when the option is enabled. For example, blocked and enabled gives 3, while neither
        // gives 0.
        int sourceType = (isBlocked ? 2 : 0) | (isEnabled ? 1 : 0);
        return DeviceIdStore.getInstance().getIdBySource(sourceType);
    }

    public final void refresh() {
        // Starts the fetch cycle; the first runs may only defer, as described in fetchTask.
        fetchTask.schedule();
    }

    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * One configured send of the device ID. The suppliers are read on each run, so the body and
     * key reflect their values at send time.
     */
    public static class Request {
        private static String defaultPackage = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String cachedId;
        private static int cachedVersion;
        private static String cachedToken;
        private static boolean cachedFlag;
        private static boolean isEnabled;

        static {
            cachedId = "";
            cachedVersion = -1;
            cachedToken = "";
            cachedFlag = false;
            isEnabled = false;
        }

        private String resultText;
        private DeviceIdSupplier idProvider;
        private String requestKey;
        private AppIdProvider appIdProvider;
        boolean isSync;
        int retryCount;
        HttpClient.ResponseCallback<?> callback;
        private String pkgName;

        public Request() {
            this.resultText = null;
            this.requestKey = null;
        }

        public Request(DeviceIdSupplier idProvider, AppIdProvider appIdProvider, boolean isSync, int retryCount, HttpClient.ResponseCallback<?> callback, String pkgName) {
            resultText = null;
            requestKey = null;
            this.idProvider = idProvider;
            this.appIdProvider = appIdProvider;
            this.isSync = isSync;
            this.retryCount = retryCount;
            this.callback = callback;
            this.pkgName = pkgName;
        }

        /**
         * Does nothing unless upload is enabled. Each call schedules a new task with this
         * request's sync flag and retry count.
         */
        private void executeTask(boolean isSync) {
            if (VivoAntiFraud.option.isUploadEnabled()) {
                new ScheduledTask(isSync, retryCount, false, 0L, false) {
                    private final Request request = Request.this;

                    @Override
                    public final void run() {
                        try {
                            if (getIdProvider(request) != null) {
                                // If there is no ID supplier, resultText stays null, the contains
                                // check below throws, and the error is reported as -3.
                                setResultText(request, getIdProvider(request).getDeviceIdSource());
                            }
                            if (getAppIdProvider(request) != null) {
                                setRequestKey(request, getAppIdProvider(request).getAppId());
                            }

                            RequestConfig builder = RequestConfig.create(getRequestKey(request),
                                    VivoAntiFraud.option.getServerUrl(),
                                    VivoAntiFraud.option.getAppSecret());
                            // The flag passed to send is whether the body contains a fixed marker
                            // string.
                            boolean isRequestable = getResultText(request).contains(StringDecryptor.decryptString(new byte[]{}, 108));
                            new HttpClient()
                                    .newRequest(builder)
                                    .send(getResultText(request).getBytes(XorDecoder.decode(new byte[]{}, 238)),
                                            isRequestable,
                                            null,
                                            request.callback);
                        } catch (Exception e) {
                            if (VivoAntiFraud.getServerIdCallback() != null) {
                                // Any failure while building or sending is reported as CODE_FAILED
                                // (-3).
                                VivoAntiFraud.getServerIdCallback().onError(CODE_FAILED);
                            }
                        }
                    }
                }.schedule();
            }
        }

        public interface AppIdProvider {
            String getAppId();
        }

        public interface DeviceIdSupplier {
            String getDeviceIdSource();
        }

        public static DeviceIdSupplier getIdProvider(Request instance) {
            return instance.idProvider;
        }

        /**
         * Setters return the value they store, so a call can be used inline.
         */
        public static String setResultText(Request h, String resultText) {
            h.resultText = resultText;
            return resultText;
        }

        public static String getResultText(Request h) {
            return h.resultText;
        }

        public static String getRequestKey(Request a) {
            return a.requestKey;
        }

        public static AppIdProvider getAppIdProvider(Request h) {
            return h.appIdProvider;
        }

        public static String setRequestKey(Request h, String requestKey) {
            h.requestKey = requestKey;
            return requestKey;
        }

        public final void execute() {
            // Uses the sync flag given at construction; fetchTask passes the same field
            // explicitly.
            executeTask(isSync);
        }
    }

    /**
     * These values match the codes onFailure reports: -1, -2 and -3.
     */
    private static final int CODE_NONE = -1;
    private static final int CODE_TIMEOUT = -2;
    private static final int CODE_FAILED = -3;
    private static int lastErrorCode = -4;
    private ScheduledTask fetchTask;

    private HttpClient.ResponseCallback<Object> callbackTask;

    /**
     * Counts how many times fetchTask has deferred itself; it is reset to 0 before each send.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);


    /**
     * Used by InstanceHolder to create the single instance; the byte argument is unused and the
     * call delegates to the private constructor.
     */
    public DeviceIdManager(byte ignored) {
        this();
    }

}
