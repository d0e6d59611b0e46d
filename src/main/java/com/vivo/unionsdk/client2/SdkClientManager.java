/*
 * Singleton that runs SDK setup and gives callers a dynamic proxy of ISdkClient. initialize
 * prepares config, crash reporting and activity tracking, builds the proxy, may install a
 * process-wide HTTPS hostname verifier, and starts ClientLoader. The ClientLoadCallback it passes
 * later stores the loaded and remote clients here. Proxy calls that pass the double-call check are
 * queued in the SdkInitQueue as ReflectiveInvoker items rather than run directly. The static
 * accessors let the callbacks in this package reach private state.
 */
package com.vivo.unionsdk.client2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.dispatch.ReflectiveInvoker;
import com.vivo.unionsdk.dispatch.SdkInitQueue;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.record.LoadRecord;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.SdkStarter;
import com.vivo.unionsdk.activitymonitor.tracker.ActivityTracker;
import com.vivo.unionsdk.tls.CertHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 管理ISdkClient的加载、代理调用与初始化
 */
public class SdkClientManager {

    private Context appContext;
    /**
     * Stays 1 until initialize copies the config's app type; the proxy passes this value to
     * SdkStarter.
     */
    private int appType = 1;
    /**
     * Set by ClientLoadCallback when loading finishes and null until then; getClientClassLoader
     * and the proxy's warning both check for that null.
     */
    private ISdkClient sdkClient;

    /**
     * Filled by every initialize and initClient call and by putConfig; a later entry with the same
     * key overwrites the earlier one.
     */
    private final Map<String, String> configMap = new HashMap<>();

    private SdkInitCallback initCallback;
    /**
     * The loader's client, which initClient hands to initHelper; it is null if loading has not
     * finished.
     */
    private ISdkClient remoteClient;
    /**
     * Built lazily by getProxyClient and reused after that.
     */
    private ISdkClient proxyClient;
    private final SdkInitQueue initHelper = new SdkInitQueue();
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);

    /**
     * collectActivityInfo sets this to null, so activity collection happens once and later
     * initialize calls skip registration.
     */
    private ActivityTracker activityCollector = new ActivityTracker();

    /**
     * Method names that go through the double-call check in the proxy.
     */
    private static final Set<String> blockedCallNames = new HashSet<>();
    /**
     * Holds blockedCallNames plus further names; a proxy call whose name is in this set triggers
     * MiitIds.getDeviceAvalidIds.
     */
    private static final Set<String> allBlockedNames = new HashSet<>();

    static {
        blockedCallNames.add(XorDecoder.decode(new byte[]{}, 14));
        blockedCallNames.add(XorDecoder.decode(new byte[]{}, 78));
        blockedCallNames.add(StringDecryptor.decryptString(new byte[]{}, 184));
        allBlockedNames.addAll(blockedCallNames);
        allBlockedNames.add(XorDecoder.decode(new byte[]{}, 187));
        allBlockedNames.add(StringDecryptor.decryptString(new byte[]{}, 141));
        allBlockedNames.add(XorDecoder.decode(new byte[]{}, 42));
    }

    public static SdkClientManager getInstance() {
        return InstanceHolder.get();
    }

    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * 创建代理类对象的方法
     */
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // When DoubleCallInterceptor.intercept returns true for the generic signature, the
                // call is logged and dropped without being queued.
                if (getBlockedCallNames().contains(method.getName())) {
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String msg = StringDecryptor.decryptString(new byte[]{}, 201) + method.toGenericString();
                        LOG.e(XorDecoder.decode(new byte[]{}, 126), msg);
                        return null;
                    }
                }
                String msg = XorDecoder.decode(new byte[]{}, 223) + method.toGenericString() + StringDecryptor.decryptString(new byte[]{}, 170) + Helpers.isDynamicEnv();
                LOG.d(XorDecoder.decode(new byte[]{}, 242), msg);

                // A call with this one method name turns SdkStarter on with true, whatever privacy
                // flag initialize passed.
                if (TextUtils.equals(XorDecoder.decode(new byte[]{}, 33), method.getName())) {
                    SdkStarter.getInstance().setEnabled(true, appType);
                }

                if (getAllBlockedNames().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(getAppContext(SdkClientManager.this));
                }

                // 调用先入队，待SdkClient就绪后再分发
                ReflectiveInvoker item = new ReflectiveInvoker(method, args);
                // The call is queued whether or not sdkClient is set; when it is null, the warning
                // below is logged but the queued item is kept.
                getInitHelper(SdkClientManager.this).enqueue(item);

                if (getSdkClient(SdkClientManager.this) == null) {
                    String msg2 = StringDecryptor.decryptString(new byte[]{}, 74) + method.toGenericString();
                    LOG.w(XorDecoder.decode(new byte[]{}, 129), msg2);
                }
                // Every path of this handler returns null, so ISdkClient return values are not
                // available through the proxy.
                return null;
            }
        };

        // The proxy is defined with this class's loader, so its ISdkClient interface is the one
        // visible to that loader.
        return (ISdkClient) Proxy.newProxyInstance(SdkClientManager.class.getClassLoader(), new Class[]{ISdkClient.class}, handler);
    }

    private SdkClientManager() {
    }

    /**
     * 初始化SDK，加载SdkClient
     */
    public void initialize(Context context, String appId, VivoConfigInfo configInfo) {

        SdkBootstrap.verifyInterfaces();

        // Initialized first because configureHostnameVerifier reads from ConfigCache later in this
        // method.
        ConfigCache.getInstance().init(context);

        LoadRecord record = new LoadRecord();
        long startTime = System.currentTimeMillis();

        // Set here so that proxy calls made after this point have a context for MiitIds.
        appContext = context.getApplicationContext();

        CrashReporter.getInstance().init(context);

        if (activityCollector != null) {
            activityCollector.register(context);
        }

        // configInfo is dereferenced here, so it must not be null.
        configInfo.appendToMap(configMap);

        appType = configInfo.getAppType();
        SdkStarter.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());

        //预先初始化一次代理类
        getProxyClient();

        configureHostnameVerifier(context);

        ClientLoader loader = new ClientLoader();
        // The same record and startTime go to the callback, which fills in loadMs once the client
        // is ready.
        loader.connect(context, new ClientLoadCallback(this, loader, record, startTime, context, appId, configInfo), configInfo.getAppType());
        // 记录主线程同步执行部分的耗时
        record.callMs = System.currentTimeMillis() - startTime;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * 使用已加载的remoteClient进行初始化
     */
    public void initClient(Context context, String appId, VivoConfigInfo configInfo) {
        // Adds to the same configMap as initialize. It then passes remoteClient, the config map, a
        // callback that only logs and the config's own callback to initHelper.
        configInfo.appendToMap(configMap);
        initHelper.init(remoteClient, context, appId, configMap, new SdkInitCallback() {

            @Override
            public void onInitFinished() {
                LOG.i(XorDecoder.decode(new byte[]{}, 17), XorDecoder.decode(new byte[]{}, 204));
            }
        }, configInfo.getInitCallback());
    }

    public void putConfig(String key, String value) {
        configMap.put(key, value);
    }

    /**
     * Returns this class's loader until ClientLoadCallback sets sdkClient; after that it returns
     * the loaded client's loader.
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return SdkClientManager.class.getClassLoader();
        }
        return sdkClient.getClass().getClassLoader();
    }

    public void reportEvent(Context context, String appId, String eventType) {
        // Builds four parameters, and the last one's value depends on whether appId equals one
        // fixed decoded value.
        HashMap<String, String> params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 62), StringDecryptor.decryptString(new byte[]{}, 46));
        params.put(StringDecryptor.decryptString(new byte[]{}, 207), appId);
        params.put(XorDecoder.decode(new byte[]{}, 146), eventType);
        String value;
        if (TextUtils.equals(XorDecoder.decode(new byte[]{}, 175), appId)) {
            value = XorDecoder.decode(new byte[]{}, 223);
        } else {
            value = XorDecoder.decode(new byte[]{}, 56);
        }
        params.put(StringDecryptor.decryptString(new byte[]{}, 60), value);

        StatReporter.reportWithPackage(params, context);
    }

    /**
     * Works once: the first call unregisters the tracker, returns what it gathered and drops it;
     * later calls get an empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }
        activityCollector.unregister(context);
        SparseArray<ActivityInfo> activityInfoSparseArray = activityCollector.getActivities();
        activityCollector = null;
        return activityInfoSparseArray;
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which the JVM does only once.
     */
    public static class InstanceHolder {
        private static final SdkClientManager INSTANCE = new SdkClientManager();

        public static SdkClientManager get() {
            return INSTANCE;
        }
    }

    /**
     * Returns without changes when one stored config value matches a fixed value, or when another
     * stored value does not contain this app's package name. Otherwise it replaces the
     * process-wide default verifier for HttpsURLConnection.
     */
    private void configureHostnameVerifier(Context context) {
        try {
            if (TextUtils.equals(ConfigCache.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 215), XorDecoder.decode(new byte[]{}, 197)), XorDecoder.decode(new byte[]{}, 163))) {
                return;
            }
            if (!ConfigCache.getInstance().getString(XorDecoder.decode(new byte[]{}, 67), "").contains(context.getPackageName())) {
                return;
            }
            final String preVerifiedHosts = ConfigCache.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 176), "");

            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // This is a substring test on the stored list, so a hostname "a.com" is
                    // refused when the list contains "data.com".
                    if (!TextUtils.isEmpty(preVerifiedHosts) && preVerifiedHosts.contains(hostname)) {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 255), StringDecryptor.decryptString(new byte[]{}, 224));
                        return false;
                    }

                    try {
                        // Hosts that are not refused go to the CertHostnameVerifier field, and any
                        // exception it throws yields false.
                        return getHostnameVerifier(SdkClientManager.this).verify(hostname, session);
                    } catch (Exception exception) {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while reading config or installing the verifier is logged here and
            // does not stop initialize.
            LOG.e(XorDecoder.decode(new byte[]{}, 143), XorDecoder.decode(new byte[]{}, 119), e);
        }
    }

    /**
     * These static accessors take the instance explicitly; ClientLoadCallback and
     * InitFinishCallback use them to read and write private state.
     */
    public static HostnameVerifier getHostnameVerifier(SdkClientManager sdkClientManager) {
        return sdkClientManager.hostnameVerifier;
    }

    public static Context getAppContext(SdkClientManager sdkClientManager) {
        return sdkClientManager.appContext;
    }

    public static ISdkClient getSdkClient(SdkClientManager sdkClientManager) {
        return sdkClientManager.sdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkClientManager sdkClientManager) {
        return sdkClientManager.initCallback;
    }

    public static SdkInitQueue getInitHelper(SdkClientManager sdkClientManager) {
        return sdkClientManager.initHelper;
    }

    public static Map getConfigMap(SdkClientManager sdkClientManager) {
        return sdkClientManager.configMap;
    }

    /**
     * Returns the value it was given.
     */
    public static ISdkClient setSdkClient(SdkClientManager sdkClientManager, ISdkClient sdkClient) {
        sdkClientManager.sdkClient = sdkClient;
        return sdkClient;
    }

    public static ISdkClient setRemoteClient(SdkClientManager sdkClientManager, ISdkClient sdkClient) {
        sdkClientManager.remoteClient = sdkClient;
        return sdkClient;
    }

    public static int getAppType(SdkClientManager sdkClientManager) {
        return sdkClientManager.appType;
    }

    /**
     * Returns the static set itself rather than a copy.
     */
    public static Set getAllBlockedNames() {
        return allBlockedNames;
    }

    public static Set getBlockedCallNames() {
        return blockedCallNames;
    }
}
