/*
 * Counts ad failures per action and per ad ID, and submits typed reports for ad events.
 * dispatchEvent picks a report action from the ad's type and submits it, then calls processEvent.
 * processEvent records a failure under a per-type action through reportFailure and copies the
 * resulting running count onto the ad's IDs in idCache. getInstance hands out one shared instance,
 * so idCache and the atomic counters are shared by all callers.
 */
package app.util;

import app.component.AppComponents;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import app.config.RemoteConfig;

import app.io.CharsetHolder;

import adconfig.AdCallback;

import app.ad.AdData;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上报管理器 - 广告事件上报与管理
 */
public class ReportManager {

    // 单例实例
    public static volatile ReportManager instance;
    
    public volatile boolean initialized = false;
    public volatile boolean ready = false;
    
    /**
     * Number of delayed failures whose delay has not yet run out; it rises and falls only in
     * reportFailure.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    
    public int maxRetry = -1;
    
    /**
     * Failed calls: failures across all actions, raised once per reportFailure call.
     */
    public final AtomicInteger sentCount = new AtomicInteger(0);
    
    public final AtomicInteger failedCount = new AtomicInteger(0);
    
    public int lastErrorCode = -1;
    
    // Base64编码的内部数据
    public static String appSecret = "";
    public static String appKey = "";

    public final HashSet<String> pendingIds = new HashSet<>();
    
    public final HashSet<String> sentIds = new HashSet<>();

    // ID计数缓存
    public final LruCache2 idCache = new LruCache2(64);
    
    public int cacheHits = 0;
    
    public int cacheLimit = 999;

    public volatile boolean paused = false;

    /**
     * 简单的LRU缓存实现
     */
    public static class LruCache2 extends LinkedHashMap<String, Integer> {
        /**
         * Capacity used when the constructor is given a size of zero or less.
         */
        public int maxSize = 32;

        public LruCache2(int size) {
            if (size > 0) {
                this.maxSize = size;
            }
        }

        public void put2(String key, int value) {
            synchronized (this) {
                put(key, value);
            }
        }

        public int get2(String key) {
            synchronized (this) {
                Integer val = get(key);
                return val == null ? 0 : val;
            }
        }

        /**
         * LinkedHashMap calls this after each insert; returning true drops the oldest-inserted
         * entry once size exceeds maxSize. For example, in a cache of 64 the 65th distinct key
         * evicts the first.
         */
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > maxSize;
        }
    }

    public ReportManager() {
        try {
            // Decodes the static fields in place from URL-safe Base64; if a decode throws, that
            // field and any after it keep their previous value.
            appSecret = new String(Base64.decode(appSecret, Base64.NO_WRAP | Base64.URL_SAFE), CharsetHolder.charset);
            appKey = new String(Base64.decode(appKey, Base64.NO_WRAP | Base64.URL_SAFE), CharsetHolder.charset);
        } catch (Exception e) {
            // 解码失败
        }
    }

    /**
     * 获取单例实例
     */
    public static ReportManager getInstance() {
        // Double-checked locking: the volatile field lets other threads see the fully constructed
        // instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取缓存计数
     */
    public int getCachedCount(String key) {
        // Null or empty keys return 0 without touching the cache, and absent keys also read as 0.
        return TextUtils.isEmpty(key) ? 0 : idCache.get2(key);
    }

    /**
     * 记一次该动作的失败，返回该动作累计的失败次数；delay 大于 0 时到期后把这次失败从待处理数中移除
     */
    public final int reportFailure(String action, int delay) {
        // With a positive delay the pending count rises now and falls by one when the messenger
        // runs the delayed task; processEvent passes 0, so only the totals change there.
        if (delay > 0) {
            pendingCount.incrementAndGet();
            AppComponents.getInstance().getMessenger().postDelayed(pendingCount::decrementAndGet, delay);
        }
        failedCount.incrementAndGet();
        // An absent action counts as 0, so its first failure stores and returns 1; a stored 2
        // becomes 3.
        int count = idCache.get2(action) + 1;
        idCache.put2(action, count);
        return count;
    }

    /**
     * 事件处理
     */
    public final void processEvent(AdData adData) {
        AdCallback state = adData.getAdType();
        int result = 0;

        // The checks run in this order, and only the first type that matches records a failure; a
        // type matching none leaves result at 0.
        if (state.isSplash()) {
            result = reportFailure(XorDecoder.decode(new byte[]{}, 63), 0);
        } else if (state.isRewardVideo()) {
            result = reportFailure(StringDecryptor.decryptString(new byte[]{}, 0), 0);
        } else if (state.isFullScreenVideo()) {
            result = reportFailure(StringDecryptor.decryptString(new byte[]{}, 0), 0);
        } else if (state.isInterstitial()) {
            result = reportFailure(XorDecoder.decode(new byte[]{}, 197), 0);
        } else if (state.isBanner()) {
            result = reportFailure(XorDecoder.decode(new byte[]{}, 82), 0);
        } else if (state.isNative()) {
            result = reportFailure(XorDecoder.decode(new byte[]{}, 157), 0);
        } else if (state.isContent()) {
            result = reportFailure(XorDecoder.decode(new byte[]{}, 80), 0);
        }

        // result is at least 1 whenever a type matched, so this guard only skips unmatched types.
        if (result > 0) {
            cacheIds(adData, result);
        }
    }

    /**
     * 是否已准备好
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 缓存广告ID
     */
    public final void cacheIds(AdData adData, int failureCount) {
        // Each non-empty ID gets the action's running failure count, so getCachedCount reports the
        // same number for any of the ad's IDs. IDs share the 64-entry cache with action keys and
        // can evict them.
        if (!TextUtils.isEmpty(adData.getPrimaryId())) {
            idCache.put2(adData.getPrimaryId(), failureCount);
        }
        if (!TextUtils.isEmpty(adData.getSecondaryId())) {
            idCache.put2(adData.getSecondaryId(), failureCount);
        }
        if (!TextUtils.isEmpty(adData.getTertiaryId())) {
            idCache.put2(adData.getTertiaryId(), failureCount);
        }
    }

    /**
     * 分发事件
     */
    public void dispatchEvent(AdData adData) {
        AdCallback state = adData.getAdType();

        // A report is submitted only for the first matching type, always with 0 as the last
        // argument.
        if (state.isSplash()) {
            RemoteConfig.getReporter().build(adData, XorDecoder.decode(new byte[]{}, 199), 0).submit();
        } else if (state.isRewardVideo()) {
            RemoteConfig.getReporter().build(adData, StringDecryptor.decryptString(new byte[]{}, 44), 0).submit();
        } else if (state.isInterstitial()) {
            RemoteConfig.getReporter().build(adData, StringDecryptor.decryptString(new byte[]{}, 209), 0).submit();
        } else if (state.isBanner()) {
            RemoteConfig.getReporter().build(adData, XorDecoder.decode(new byte[]{}, 134), 0).submit();
        } else if (state.isFullScreenVideo()) {
            RemoteConfig.getReporter().build(adData, StringDecryptor.decryptString(new byte[]{}, 152), 0).submit();
        } else if (state.isContent()) {
            RemoteConfig.getReporter().build(adData, StringDecryptor.decryptString(new byte[]{}, 42), 0).submit();
        } else if (state.isNative()) {
            RemoteConfig.getReporter().build(adData, XorDecoder.decode(new byte[]{}, 64), 0).submit();
        } else {
            // An unmatched type submits nothing; processEvent checks the same seven types, so it
            // records nothing either.
            processEvent(adData);
            return;
        }

        // Every matched type is also counted as a failure once its report has been submitted.
        processEvent(adData);
    }
}
