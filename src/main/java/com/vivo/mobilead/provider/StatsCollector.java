/*
 * Caches string values for several numbered request types answered by a ContentProviderHelper
 * store, and counts how many lookups came back null or non-null. A fetch method posts a message of
 * kind 11 to one HandlerThread and then waits on the shared monitor mlock for at most two seconds.
 * The handler queries the store, writes the matching static field, counts the result and notifies
 * mlock. SettingsObserver instances, registered after a first cache miss, post the same query
 * whenever their URI changes. A single-thread scheduler uploads the twelve counters every ten
 * minutes and then zeroes them.
 */
package com.vivo.mobilead.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Every field is static, so the state is shared by the one instance and by the static getters and
 * setters that the handler and the report task call.
 */
public class StatsCollector {
    private static Context mContext;
    /**
     * Result of the most recent verify call.
     */
    private static boolean assertVerified;
    /**
     * One observer each for request types 0, 1 and 2, created at most once by registerObserver and
     * then kept registered.
     */
    private static SettingsObserver mGlobalSettingsObserver;
    private static SettingsObserver mSecondSettingsObserver;
    private static SettingsObserver mPackageSettingsObserver;
    private static HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so every store query runs there, one message at a time in
     * posting order.
     */
    private static Handler handler;
    private static String mFirstId;
    private static String mSecondid;
    private static String mThirdId;
    private static String mFourthId;
    private static volatile StatsCollector instance;
    private static volatile ContentProviderHelper mContentProviderHelper;
    /**
     * Counters of null and non-null results. Types 0, 1 and 2 are counted by the fetch methods on
     * caller threads; types 8, 9 and 10 are counted by the handler after each query.
     */
    private static int zeroNonNullCount;
    private static int zeroNullCount;
    private static int oneNonNullCount;
    private static int oneNullCount;
    private static int twoNonNullCount;
    private static int twoNullCount;
    private static int eightNonNullCount;
    private static int eightNullCount;
    private static int nineNonNullCount;
    private static int nineNullCount;
    private static int tenNonNullCount;
    private static int tenNullCount;
    /**
     * Monitor that a fetch waits on and that the handler notifies after each query of kind 11.
     */
    private static Object mlock = new Object();

    private StatsCollector() {
        // The worker thread and its handler exist before the instance is assigned, so postMessage
        // on any returned instance has a handler to use.
        initHandlerThread();
        mContentProviderHelper = new ContentProviderHelper(mContext);
        call(mContext);
    }

    public static String getFirstId() {
        return mFirstId;
    }

    /**
     * Returns the shared instance, or null when no Context has ever been supplied and context is
     * null. Once a non-null context has been stored, later context arguments are ignored.
     */
    public static StatsCollector getInstance(Context context) {
        if (mContext == null) {
            if (context == null) {
                return null;
            }
            Context applicationContext = context.getApplicationContext();
            // The application context is kept in preference to the given one, because a static
            // field outlives any activity it would otherwise hold.
            mContext = applicationContext != null ? applicationContext : context;
        }
        // Double-checked locking: instance is volatile, so a thread that sees it non-null also
        // sees the fully built object. Only the thread that creates it starts the report schedule.
        if (instance == null) {
            synchronized (StatsCollector.class) {
                if (instance == null) {
                    instance = new StatsCollector();
                    instance.schedulePeriodicReport();
                }
            }
        }
        return instance;
    }

    public static String getSecondId() {
        return mSecondid;
    }

    public static String getThirdId() {
        return mThirdId;
    }

    public static int getEightNonNullCount() {
        return eightNonNullCount;
    }

    public static int getEightNullCount() {
        return eightNullCount;
    }

    public static ContentProviderHelper getStore() {
        return mContentProviderHelper;
    }

    public static Object getLock() {
        return mlock;
    }

    public static int getNineNonNullCount() {
        return nineNonNullCount;
    }

    public static int getNineNullCount() {
        return nineNullCount;
    }

    public static int getZeroNonNullCount() {
        return zeroNonNullCount;
    }

    public static int getZeroNullCount() {
        return zeroNullCount;
    }

    public static int getOneNonNullCount() {
        return oneNonNullCount;
    }

    public static int getOneNullCount() {
        return oneNullCount;
    }

    public static int getTwoNonNullCount() {
        return twoNonNullCount;
    }

    public static int getTwoNullCount() {
        return twoNullCount;
    }

    public static int getTenNonNullCount() {
        return tenNonNullCount;
    }

    public static int getTenNullCount() {
        return tenNullCount;
    }

    public static String setFourthId(String str) {
        mFourthId = str;
        return str;
    }

    /**
     * Joins four counts with three separator strings in argument order. For example, (3, 1, 2, 0)
     * yields 3, a separator, 1, a separator, 2, a separator, 0.
     */
    private String joinCounts(int i, int i2, int i3, int i4) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(i);
        stringBuffer.append(StringDecryptor.decryptString(new byte[]{}, 59));
        stringBuffer.append(i2);
        stringBuffer.append(StringDecryptor.decryptString(new byte[]{}, 241));
        stringBuffer.append(i3);
        stringBuffer.append(StringDecryptor.decryptString(new byte[]{}, 208));
        stringBuffer.append(i4);
        return stringBuffer.toString();
    }

    /**
     * Queues a query of kind 11 on the worker thread without waiting. Only types 1, 2 and 6 carry
     * str; for any other type the key is dropped and the handler reads null, so postMessage(0,
     * "x") queries type 0 with a null key.
     */
    public void postMessage(int i, String str) {
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(XorDecoder.decode(new byte[]{}, 83), i);
        if (i == 1 || i == 2 || i == 6) {
            bundle.putString(XorDecoder.decode(new byte[]{}, 215), str);
        }
        obtainMessage.setData(bundle);
        handler.sendMessage(obtainMessage);
    }

    // Every ten minutes, uploads the collected counters and resets them.
    private void schedulePeriodicReport() {
        // Creates one new single-thread scheduler per instance. The first run comes after 600
        // seconds, and each later run comes 600 seconds after the previous one ends.
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Sums all twelve counters, so nothing is uploaded for a period with no lookups at
                // all.
                if (getZeroNonNullCount() + getZeroNullCount() + getEightNonNullCount() + getEightNullCount()
                        + (getOneNonNullCount() + getOneNullCount() + getNineNonNullCount() + getNineNullCount())
                        + (getTwoNonNullCount() + getTwoNullCount() + getTenNonNullCount() + getTenNullCount()) > 0) {
                    ContentValues[] contentValuesArr = new ContentValues[1];
                    ContentValues contentValues = new ContentValues();
                    // Each value pairs one caller-side type with its handler-side partner (0 with
                    // 8, 1 with 9, 2 with 10), ordered non-null, null, non-null, null. With counts
                    // 3, 1, 2 and 0, the first value is joinCounts(3, 1, 2, 0).
                    String formatCounts = StatsCollector.formatCounts(StatsCollector.this, getZeroNonNullCount(), getZeroNullCount(), getEightNonNullCount(), getEightNullCount());
                    contentValues.put(XorDecoder.decode(new byte[]{}, 53), formatCounts);
                    String formatCounts2 = StatsCollector.formatCounts(StatsCollector.this, getOneNonNullCount(), getOneNullCount(), getNineNonNullCount(), getNineNullCount());
                    contentValues.put(StringDecryptor.decryptString(new byte[]{}, 164), formatCounts2);
                    String formatCounts3 = StatsCollector.formatCounts(StatsCollector.this, getTwoNonNullCount(), getTwoNullCount(), getTenNonNullCount(), getTenNullCount());
                    contentValues.put(XorDecoder.decode(new byte[]{}, 64), formatCounts3);
                    contentValuesArr[0] = contentValues;
                    // All three values go into one row through the store's bulk insert under type
                    // 7.
                    StatsCollector.getStore().bulkInsertByType(7, StringDecryptor.decryptString(new byte[]{}, 31), contentValuesArr);
                    // Each setter returns its argument, so the nested calls pass 0 outward and
                    // zero all six counters. The two lines together reset all twelve counters
                    // after the upload.
                    setZeroNonNullCount(setZeroNullCount(setOneNonNullCount(setOneNullCount(setTwoNonNullCount(setTwoNullCount(0))))));
                    setEightNonNullCount(setEightNullCount(setNineNonNullCount(setNineNullCount(setTenNonNullCount(setTenNullCount(0))))));
                }
            }
        }, 600L, 600L, TimeUnit.SECONDS);
    }

    /**
     * Sets assertVerified to true if the first property equals its expected constant or, failing
     * that, the second property equals its own constant; otherwise it is false. A failed property
     * lookup yields the supplied fallback, which is then compared in the same way.
     */
    private static void verify() {
        String key = StringDecryptor.decryptString(new byte[]{}, 111);
        boolean z = true;
        String value = getProperty(key, XorDecoder.decode(new byte[]{}, 249));
        if (!XorDecoder.decode(new byte[]{}, 167).equals(value)) {
            String value2 = getProperty(XorDecoder.decode(new byte[]{}, 101), XorDecoder.decode(new byte[]{}, 14));
            if (!StringDecryptor.decryptString(new byte[]{}, 104).equals(value2)) {
                z = false;
            }
        }
        assertVerified = z;
    }

    // Reads a value through a reflectively resolved static (String, String) method; returns the fallback on any failure.
    private static String getProperty(String str, String fallback) {
        try {
            Class<?> cls = Class.forName(XorDecoder.decode(new byte[]{}, 111));
            String methodName = StringDecryptor.decryptString(new byte[]{}, 124);
            // invoke receives the Class object as its receiver, which a static method ignores. The
            // second argument passed is a fixed decoded constant; fallback is returned only from
            // the catch block.
            return (String) cls.getMethod(methodName, String.class, String.class)
                    .invoke(cls, str, XorDecoder.decode(new byte[]{}, 195));
        } catch (Throwable th) {
            String tag = XorDecoder.decode(new byte[]{}, 74);
            // The logging call has its own try block, so a failure while building the log line
            // still ends in return fallback.
            try {
                DebugLog.logError(tag, StringDecryptor.decryptString(new byte[]{}, 98) + th.getMessage());
            } catch (Throwable ignored) {
            }
            return fallback;
        }
    }

    public static String setSecondId(String str) {
        mSecondid = str;
        return str;
    }

    public static String setThirdId(String str) {
        mThirdId = str;
        return str;
    }

    /**
     * A dedicated looper keeps store reads off the caller's thread and handles them strictly one
     * at a time.
     */
    private static void initHandlerThread() {
        handlerThread = new HandlerThread(XorDecoder.decode(new byte[]{}, 234));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 11:
                        // Type and key are read back from the Bundle built by postMessage; an
                        // absent key reads as null.
                        int i = message.getData().getInt(StringDecryptor.decryptString(new byte[]{}, 85));
                        String string = message.getData().getString(StringDecryptor.decryptString(new byte[]{}, 116));
                        try {
                            String result = StatsCollector.getStore().queryStringByType(i, string);
                            switch (i) {
                                // Type 0 stores the result even when it is null, so a null answer
                                // clears a cached first id. Types 1 and 2 keep the old value on
                                // null and only log. All three then count the stored value under
                                // type 8, 9 or 10.
                                case 0:
                                    StatsCollector.setFirstId(result);
                                    StatsCollector.recordStat(8, StatsCollector.getFirstId());
                                    break;
                                case 1:
                                    if (result != null) {
                                        StatsCollector.setSecondId(result);
                                    } else {
                                        DebugLog.logError(StringDecryptor.decryptString(new byte[]{}, 122), XorDecoder.decode(new byte[]{}, 203));
                                    }
                                    StatsCollector.recordStat(9, StatsCollector.getSecondId());
                                    break;
                                case 2:
                                    if (result != null) {
                                        StatsCollector.setThirdId(result);
                                    } else {
                                        DebugLog.logError(XorDecoder.decode(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 179));
                                    }
                                    StatsCollector.recordStat(10, StatsCollector.getThirdId());
                                    break;
                                case 3:
                                    if (result != null) {
                                        StatsCollector.keepString(result);
                                    } else {
                                        DebugLog.logError(XorDecoder.decode(new byte[]{}, 163), XorDecoder.decode(new byte[]{}, 154));
                                    }
                                    break;
                                // Type 4 is stored unconditionally; this is the value
                                // fetchFourthId returns after its wait.
                                case 4:
                                    StatsCollector.setFourthId(result);
                                    break;
                                case 5:
                                    if (result != null) {
                                        StatsCollector.keepStringAlt(result);
                                    } else {
                                        DebugLog.logError(StringDecryptor.decryptString(new byte[]{}, 78), StringDecryptor.decryptString(new byte[]{}, 206));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecryptor.decryptString(new byte[]{}, 207));
                            sb.append(e.toString());
                            DebugLog.logError(XorDecoder.decode(new byte[]{}, 106), sb.toString());
                        }
                        // Runs after the try block even when the query threw an Exception, so a
                        // waiting fetch wakes at once instead of after the full two seconds.
                        synchronized (StatsCollector.getLock()) {
                            StatsCollector.getLock().notify();
                        }
                        return;
                    default:
                        // Any message kind other than 11 is only logged.
                        DebugLog.logError(XorDecoder.decode(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 3));
                        return;
                }
            }
        };
    }

    // Counts non-null and null results per request type.
    private static void incrementCount(int i, String str) {
        // Types 3 to 7, and any other value, fall to default and are not counted.
        switch (i) {
            case 0:
                if (str == null) {
                    zeroNullCount++;
                } else {
                    zeroNonNullCount++;
                }
                return;
            case 1:
                if (str == null) {
                    oneNullCount++;
                } else {
                    oneNonNullCount++;
                }
                return;
            case 2:
                if (str == null) {
                    twoNullCount++;
                } else {
                    twoNonNullCount++;
                }
                return;
            case 8:
                if (str == null) {
                    eightNullCount++;
                } else {
                    eightNonNullCount++;
                }
                return;
            case 9:
                if (str == null) {
                    nineNullCount++;
                } else {
                    nineNonNullCount++;
                }
                return;
            case 10:
                if (str == null) {
                    tenNullCount++;
                } else {
                    tenNonNullCount++;
                }
                return;
            default:
                return;
        }
    }

    public static void recordStat(int i, String str) {
        incrementCount(i, str);
    }

    /**
     * Once verify has succeeded, the true result is reused and never rechecked; a false result
     * makes every call run verify again.
     */
    public static boolean isVerified() {
        if (!assertVerified) {
            verify();
        }
        return assertVerified;
    }

    /**
     * On a cache hit, counts the value and returns at once without involving the worker thread.
     */
    public String fetchFirstId() {
        String str = mFirstId;
        if (str != null) {
            incrementCount(0, str);
            return mFirstId;
        }
        // On a miss, blocks for up to two seconds. mFirstId may still be null afterwards if the
        // handler did not answer in time or the store returned null.
        sendAndWait(0, null);
        // The observer is registered only after the first miss, so later content changes refresh
        // the cache that the fast path above reads.
        if (mGlobalSettingsObserver == null) {
            registerObserver(mContext, 0, null);
        }
        // Counts the value as it stands after the wait, so a timeout is counted as null.
        incrementCount(0, mFirstId);
        return mFirstId;
    }

    /**
     * Always queries the store and counts nothing; after a timeout it returns whatever mFourthId
     * held before.
     */
    public String fetchFourthId() {
        sendAndWait(4, null);
        return mFourthId;
    }

    /**
     * Follows the same cache, wait and observer sequence as fetchFirstId, for type 1, with a key
     * string sent along to the handler.
     */
    public String fetchSecondId() {
        String str = mSecondid;
        if (str != null) {
            incrementCount(1, str);
            return mSecondid;
        }
        sendAndWait(1, StringDecryptor.decryptString(new byte[]{}, 113));
        if (mSecondSettingsObserver == null) {
            registerObserver(mContext, 1, XorDecoder.decode(new byte[]{}, 80));
        }
        incrementCount(1, mSecondid);
        return mSecondid;
    }

    public static String keepStringAlt(String str) {
        return str;
    }

    // Posts a query to the worker thread and blocks up to two seconds for its reply.
    private void sendAndWait(int i, String str) {
        // The lock is taken before posting, so the handler's notify, which needs the same monitor,
        // cannot run until wait has released it. A reply therefore cannot slip in between the post
        // and the wait.
        synchronized (mlock) {
            postMessage(i, str);
            long uptimeMillis = SystemClock.uptimeMillis();
            try {
                mlock.wait(2000L);
            } catch (InterruptedException e) {
                DebugLog.logError(StringDecryptor.decryptString(new byte[]{}, 78), StringDecryptor.decryptString(new byte[]{}, 39));
            }
            // An elapsed uptime of 2000 ms or more is treated as a timeout and logged at debug
            // level.
            if (SystemClock.uptimeMillis() - uptimeMillis >= 2000L) {
                DebugLog.logDebug(XorDecoder.decode(new byte[]{}, 104), XorDecoder.decode(new byte[]{}, 164));
            }
        }
    }

    /**
     * Returns null, without creating anything, unless isVerified passes.
     */
    public static StatsCollector getVerifiedInstance(Context context) {
        if (!isVerified()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Returns the versionCode of a named package, or 0 when that package is not installed.
     */
    private static int call(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(StringDecryptor.decryptString(new byte[]{}, 191), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Setters return the value they store, which lets the report task chain them; the id setters
     * are also called from the handler thread.
     */
    public static String setFirstId(String str) {
        mFirstId = str;
        return str;
    }

    public static String keepString(String str) {
        return str;
    }

    public static int setEightNullCount(int i) {
        eightNullCount = i;
        return i;
    }

    public static int setEightNonNullCount(int i) {
        eightNonNullCount = i;
        return i;
    }

    public static int setNineNullCount(int i) {
        nineNullCount = i;
        return i;
    }

    public static int setZeroNullCount(int i) {
        zeroNullCount = i;
        return i;
    }

    public static int setOneNullCount(int i) {
        oneNullCount = i;
        return i;
    }

    public static int setNineNonNullCount(int i) {
        nineNonNullCount = i;
        return i;
    }

    public static int setTenNonNullCount(int i) {
        tenNonNullCount = i;
        return i;
    }

    public static int setTwoNullCount(int i) {
        twoNullCount = i;
        return i;
    }

    public static int setOneNonNullCount(int i) {
        oneNonNullCount = i;
        return i;
    }

    public static int setZeroNonNullCount(int i) {
        zeroNonNullCount = i;
        return i;
    }

    public static int setTwoNonNullCount(int i) {
        twoNonNullCount = i;
        return i;
    }

    public static int setTenNullCount(int i) {
        tenNullCount = i;
        return i;
    }

    public static String formatCounts(StatsCollector statsCollector, int i, int i2, int i3, int i4) {
        return statsCollector.joinCounts(i, i2, i3, i4);
    }

    /**
     * Synchronized on the class so concurrent fetches cannot register the same type twice. Each
     * observer is created once and captures the current instance.
     */
    private static synchronized void registerObserver(Context context, int i, String str) {
        switch (i) {
            case 0:
                if (mGlobalSettingsObserver == null) {
                    mGlobalSettingsObserver = new SettingsObserver(instance, 0, null);
                    // Type 0 watches a fixed URI including its descendants. Types 1 and 2 each
                    // watch one exact URI, built by appending the key or this app's package name
                    // to a base string.
                    context.getContentResolver().registerContentObserver(Uri.parse(XorDecoder.decode(new byte[]{}, 45)), true, mGlobalSettingsObserver);
                }
                break;
            case 1:
                if (mSecondSettingsObserver == null) {
                    mSecondSettingsObserver = new SettingsObserver(instance, 1, str);
                    context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decryptString(new byte[]{}, 209) + str), false, mSecondSettingsObserver);
                }
                break;
            case 2:
                if (mPackageSettingsObserver == null) {
                    mPackageSettingsObserver = new SettingsObserver(instance, 2, str);
                    context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decryptString(new byte[]{}, 230) + context.getPackageName()), false, mPackageSettingsObserver);
                }
                break;
            default:
                break;
        }
    }
}
