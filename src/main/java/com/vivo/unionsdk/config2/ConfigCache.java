/*
 * Keeps server-provided configuration in a PrefStore and decides when to fetch it again. The
 * single instance is reached through getInstance. init must run before other calls because it
 * creates the store, the listener list and the main-thread handler. refresh registers a listener
 * and treats the cache as valid when the product id is in a stored list or the refresh interval
 * has not elapsed; otherwise it requests fresh values. Listeners are notified on the main thread,
 * either right away or once the download reports success or failure.
 */
package com.vivo.unionsdk.config2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.session.CookieSyncManager;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 配置缓存
 *
 */
public class ConfigCache {
    private PrefStore store;
    private boolean updating;
    private Handler handler;
    /**
     * This is the refresh interval, in minutes, used when no value is stored; with millisPerUnit
     * of 60,000 ms the default gives 3,600,000 ms, one hour.
     */
    private static long defaultIntervalSeconds = 60;
    private static long millisPerUnit = 60 * 1000;

    /**
     * 提供获取了监听器列表的方法
     *
     * @param cache ConfigCache
     * @return 获取到的监听器列表
     */
    public static List getListeners(ConfigCache cache) {
        return cache.listeners;
    }

    /**
     * 提供调用了notifyListenerOf的方法
     *
     * @param cache ConfigCache
     */
    public static void notifyListenersOf(ConfigCache cache) {
        cache.notifyListenerOf();
    }

    /**
     * The list is created as a Vector in init; listeners wait here until the next notification,
     * which calls them and then clears the list.
     */
    private List<RefreshListener> listeners;

    /**
     * 提供设置了updating的方法
     *
     * @param cache ConfigCache
     * @param updating 是否正在更新
     * @return 设置后的updating
     */
    public static boolean setUpdating(ConfigCache cache, boolean updating) {
        // Returns the value it was given, not the previous one.
        cache.updating = updating;
        return updating;
    }

    /**
     * 提供获取配置存储的方法
     *
     * @param cache ConfigCache
     * @return 配置存储
     */
    public static PrefStore getStore(ConfigCache cache) {
        return cache.store;
    }

    /**
     * 提供获取上下文的方法
     *
     * @param cache ConfigCache
     * @return 上下文
     */
    public static Context getContext(ConfigCache cache) {
        return cache.context;
    }

    private ConfigCache() {

    }

    /**
     * 刷新时的监听器
     *
     */
    public interface RefreshListener {
        void onUpdated();
    }

    private Context context;

    /**
     * 内部类的单例
     */
    public static class Holder {
        /**
         * The instance is created when Holder is first loaded, which the JVM does lazily and only
         * once, so getInstance needs no locking.
         */
        private static final ConfigCache INSTANCE = new ConfigCache();

        /**
         * 获取单例
         *
         * @return ConfigCache
         */
        public static ConfigCache get() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例的公有方法
     *
     * @return ConfigCache
     */
    public static ConfigCache getInstance() {
        return Holder.get();
    }

    /**
     * 初始化配置cache
     *
     * @param context 设置上下文
     */
    public void init(Context context) {
        // The application context is kept so that the long-lived singleton does not hold an
        // Activity.
        this.context = context.getApplicationContext();
        store = new PrefStore(this.context);
        listeners = new Vector<>();
        // The handler targets the main looper, so listeners run on the main thread whatever thread
        // calls refresh.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取字符串值
     *
     * @param key 配置项的key
     * @param defValue 默认值
     * @return 配置的字符串值或默认值
     */
    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    /**
     * 刷新配置
     *
     * @param productId 产品id
     * @param listener 设置监听器
     */
    public void refresh(String productId, RefreshListener listener) {
        LOG.i(XorDecoder.decode(new byte[]{}, 182), XorDecoder.decode(new byte[]{}, 165) + productId);
        if (null != listener) {
            listeners.add(listener);
        }
        boolean validity = false;
        // contains is a substring test on the stored text, so an id that is part of a longer
        // listed id also counts as a match.
        String prodIdList = store.getString(StringDecryptor.decode(new byte[]{}, 0), "");
        if (!TextUtils.isEmpty(productId) && prodIdList.contains(productId)) {
            LOG.i(StringDecryptor.decode(new byte[]{}, 17), StringDecryptor.decode(new byte[]{}, 97));
            validity = true;
        }

        long lastUpdateTime = ChannelStorage.get(context).getLastUpdateTime();
        try {
            // The stored interval is parsed as an int and multiplied by the long millisPerUnit, so
            // the product is a long. Example: a stored 30 gives 1,800,000 ms, and with
            // lastUpdateTime 1,000,000 the cache stays valid until time 2,800,000. A non-numeric
            // value throws and is caught, leaving validity as set by the product-id check.
            long interval = Integer.parseInt(store.getString(StringDecryptor.decode(new byte[]{}, 71),
                    String.valueOf(defaultIntervalSeconds))) * millisPerUnit;
            LOG.i(StringDecryptor.decode(new byte[]{}, 215), StringDecryptor.decode(new byte[]{}, 220) + interval);
            LOG.i(StringDecryptor.decode(new byte[]{}, 22), StringDecryptor.decode(new byte[]{}, 14) + lastUpdateTime);
            LOG.i(StringDecryptor.decode(new byte[]{}, 112), XorDecoder.decode(new byte[]{}, 7) + System.currentTimeMillis());
            if (interval + lastUpdateTime > System.currentTimeMillis()) {
                validity = true;
            }
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 158), StringDecryptor.decode(new byte[]{}, 218) + e);
        }
        if (validity) {
            notifyListenerOf();
        } else {
            // When an earlier update exists, listeners are called now with the cached values while
            // the new request runs; on a first fetch (time 0) they wait for the download's result.
            if (lastUpdateTime != 0) {
                notifyListenerOf();
            }
            requestUpdate(productId);
        }
    }

    private void notifyListenerOf() {
        // Each listener is called once and then removed, so a later refresh has to register it
        // again.
        handler.post((new Runnable() {
            @Override
            public void run() {
                for (RefreshListener listener : listeners) {
                    listener.onUpdated();
                }
                listeners.clear();
            }
        }));
    }

    private void requestUpdate(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 234), XorDecoder.decode(new byte[]{}, 91));
        params.put(XorDecoder.decode(new byte[]{}, 180), productId);
        params.put(XorDecoder.decode(new byte[]{}, 56), StringDecryptor.decode(new byte[]{}, 172));
        // On Android 10 (API 29) and later, an extra identifier read from preferences is added to
        // the request; below that level the parameter is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PrefStore store = new PrefStore(context);
            String oaid = store.getString(StringDecryptor.decode(new byte[]{}, 101), "");
            params.put(XorDecoder.decode(new byte[]{}, 67), oaid);
        }
        // The openId of the last account from CookieSyncManager is sent with every update request.
        String openId = CookieSyncManager.withContext(context).getLastAccount();
        params.put(XorDecoder.decode(new byte[]{}, 54), openId);
        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult res) {
                // Entries from CacheParser are written with setAll; a null map skips the write but
                // still notifies and records the time.
                Map map = ((Map) res.getData());
                if (null != map) {
                    getStore(ConfigCache.this).setAll(map);
                }
                notifyListenersOf(ConfigCache.this);
                // The update time is stored only on success, so after a failed download the
                // interval check keeps failing and the next refresh requests again.
                ChannelStorage.get(getContext(ConfigCache.this)).
                        setLastUpdateTime(System.currentTimeMillis());
                setUpdating(ConfigCache.this, false);
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(XorDecoder.decode(new byte[]{}, 89), StringDecryptor.decode(new byte[]{}, 246) + error.toString());
                // Failure still notifies, so waiting listeners carry on with whatever values the
                // store already holds.
                notifyListenersOf(ConfigCache.this);
                setUpdating(ConfigCache.this, false);
            }
        };
        FileDownloader.download(Strings.url, params, loadCallback, new CacheParser(context));
    }

}
