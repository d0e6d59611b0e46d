/*
 * Keeps a process-wide map from an app package name to listeners and feeds them messages from a
 * single dynamically registered broadcast receiver. Callers go through register, which adds a
 * listener with addListener and then calls onListenerAdded; that registers the receiver and a
 * foreground hook only while the reference count is zero. Incoming messages are matched by their
 * data string against the map keys. While ActivityTracker reports paused, the messages are held in
 * cache, one per key, and replayed when the app returns to the foreground. Removing the last key
 * unregisters the receiver, clears cache and listeners, and drops the singleton.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.XorDecoder;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.activity.ActivityTracker;
import com.vivo.mobilead.manager.AppContextManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager;
     * unregisterReceiver resets it to null.
     */
    private static volatile BroadcastManager instance;

    /**
     * Counts receiver registrations; registerReceiver and unregisterReceiver keep it at 0 or 1.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private ActionReceiver receiver;
    /**
     * Package name (message data) to its listeners; the lists are CopyOnWriteArrayList, so
     * delivery can iterate while listeners are added or removed.
     */
    private Map<String, List<BroadcastListener>> listeners;
    /**
     * Last message per key received while paused; created lazily by the receiver callback and
     * drained in onForeground.
     */
    private Map<String, BroadcastMessage> cache;

    private BroadcastManager() {
        listeners = new ConcurrentHashMap<String, List<BroadcastListener>>();
    }

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将广播监听注册
     *
     * @param action   注册消息key
     * @param listener 监听回调
     */
    public void addListener(String action, BroadcastListener listener) {
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (!listeners.containsKey(action)) {
            List<BroadcastListener> listenerList = new CopyOnWriteArrayList<BroadcastListener>();
            listenerList.add(listener);
            listeners.put(action, listenerList);
        } else {
            List<BroadcastListener> listenerList = listeners.get(action);
            if (listenerList != null) {
                listenerList.add(listener);
            }
        }
    }

    /**
     * 判断广播监听是否已经注册
     *
     * @param action   注册消息key
     * @param listener 监听回调
     * @return 注册结果
     */
    public boolean hasListener(String action, BroadcastListener listener) {
        if (TextUtils.isEmpty(action) || listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        List<BroadcastListener> listenerList = listeners.get(action);
        if (listenerList != null && listenerList.size() > 0) {
            for (BroadcastListener curListener : listenerList) {
                // Identity comparison, not equals, so a different but equal listener instance
                // still counts as absent.
                if (curListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除某个类型的监听
     *
     * @param action 消息类型
     */
    public void removeListener(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (listeners == null || !listeners.containsKey(action)) {
            return;
        }

        // Drops every listener for this action at once; when no action is left the receiver is
        // torn down, which also resets the singleton.
        listeners.remove(action);
        if (listeners.size() == 0) {
            unregisterReceiver();
        }
    }

    /**
     * 移除某个监听
     *
     * @param listener 监听回调
     */
    public void removeListener(BroadcastListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        // ConcurrentHashMap iteration tolerates removing the current entry inside the loop, so an
        // emptied list can be removed in place.
        for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
            if (entry == null) {
                continue;
            }
            List<BroadcastListener> value = entry.getValue();
            if (value == null || value.size() <= 0) {
                continue;
            }
            // contains and remove use equals, unlike the identity check in hasListener, and remove
            // drops only the first match.
            if (value.contains(listener)) {
                value.remove(listener);
                if (value.size() == 0) {
                    listeners.remove(entry.getKey());
                    if (listeners.size() == 0) {
                        unregisterReceiver();
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver only if the action already has a listener list, so it must be called
     * after addListener, as register does.
     */
    public void onListenerAdded(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (listeners == null || !listeners.containsKey(action)) {
            return;
        }
        registerReceiver();
    }

    /**
     * 注册广播监听 内部方法
     */
    private void registerReceiver() {
        // 故引用不能大于1
        if (refCount.get() == 1) {
            return;
        }
        // Marks the receiver as registered; further calls return early above until
        // unregisterReceiver brings the count back to 0.
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        // The filter holds one action, decoded at run time by XorDecoder.
        filter.addAction(XorDecoder.decode(new byte[]{}, 174));
        // The receiver and its dispatch callback are built once and reused by later registrations
        // of the same manager.
        if (receiver == null) {
            receiver = new ActionReceiver(new BroadcastListener() {
                @Override
                public void onMessage(BroadcastMessage message) {
                    if (listeners == null) {
                        return;
                    }
                    // Messages without data are dropped because data is the key that selects
                    // listeners.
                    if (message == null || TextUtils.isEmpty(message.getData())) {
                        return;
                    }
                    for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        // Only the entry whose key equals the message data is served; for example,
                        // data com.example.app reaches just the listeners registered under that
                        // package name.
                        if (!message.getData().equals(entry.getKey())) {
                            continue;
                        }
                        // While paused the message is not delivered but stored by key, so a later
                        // message for the same package overwrites an earlier one.
                        if (!ActivityTracker.getInstance().isPaused()) {
                            if (entry.getValue() == null || entry.getValue().size() <= 0) {
                                continue;
                            }
                            for (BroadcastListener listener : entry.getValue()) {
                                if (listener != null) {
                                    listener.onMessage(message);
                                }
                            }
                        } else {
                            if (cache == null) {
                                cache = new ConcurrentHashMap<String, BroadcastMessage>();
                            }
                            cache.put(message.getData(), message);
                        }
                    }

                }
            });
        }
        // With no context the receiver is not registered although refCount is already 1, so later
        // calls return early until unregisterReceiver runs.
        Context context = AppContextManager.getInstance().getContext();
        if (context != null) {
            // From API 26 the three-argument overload is used with RECEIVER_EXPORTED, which lets
            // broadcasts sent by other apps reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        // Installs a foreground hook on ActivityTracker that replays the cached messages to the
        // listeners of their keys.
        ActivityTracker.getInstance().setListener(new ActivityTracker.Listener() {
            @Override
            public void onForeground() {
                if (cache != null) {
                    for (Map.Entry<String, BroadcastMessage> entry : cache.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        if (listeners == null) {
                            continue;
                        }
                        if (listeners.get(entry.getKey()) == null) {
                            continue;
                        }
                        if (listeners.get(entry.getKey()).size() <= 0) {
                            continue;
                        }
                        for (BroadcastListener listener : listeners.get(entry.getKey())) {
                            BroadcastMessage message = entry.getValue();
                            String key = entry.getKey();
                            if (listener == null || message == null || TextUtils.isEmpty(key)) {
                                continue;
                            }
                            // replay the lower message types before the cached one
                            switch (message.getType()) {
                                case 1:
                                    listener.onMessage(message);
                                    break;
                                // Example: a cached type 2 message gives the listener type 1, then
                                // type 2, with the same data, so it sees the whole sequence it
                                // missed; other types deliver nothing but are still removed.
                                case 2:
                                    listener.onMessage(new BroadcastMessage(1, message.getData()));
                                    listener.onMessage(message);
                                    break;
                                case 3:
                                    listener.onMessage(new BroadcastMessage(1, message.getData()));
                                    listener.onMessage(new BroadcastMessage(2, message.getData()));
                                    listener.onMessage(message);
                                    break;
                            }
                            // The entry leaves the cache after the first listener, yet later
                            // listeners in this loop still get the message, since it is read from
                            // the entry already in hand.
                            if (cache != null) {
                                cache.remove(key);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /** Listens for the broadcasts about the ad's app (the key is its package name). */
    public static void register(AdModel adModel, BroadcastListener listener) {
        // Nothing is added for an ad without app info or a package name, and the hasListener check
        // keeps the same instance from being added twice under one key.
        String key = keyOf(adModel);
        BroadcastManager manager = getInstance();
        if (!TextUtils.isEmpty(key) && !manager.hasListener(key, listener)) {
            manager.addListener(key, listener);
            manager.onListenerAdded(key);
        }
    }

    /**
     * Removes every listener for the ad's package, not only the caller's.
     */
    public static void unregister(AdModel adModel) {
        String key = keyOf(adModel);
        if (!TextUtils.isEmpty(key)) {
            getInstance().removeListener(key);
        }
    }

    /** A broadcast about the ad's app (types 1, 2, 3 follow each other): once it is installed (type 2), the activity opens it. */
    public static void handle(BroadcastMessage message, AdModel adModel, Activity activity) {
        String key = keyOf(adModel);
        // Only a type 2 message whose data equals the ad's package name triggers the launch; types
        // 1 and 3 and messages for other packages are ignored.
        if (message == null || activity == null || TextUtils.isEmpty(key) || !key.equals(message.getData())
                || message.getType() != 2) {
            return;
        }
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed, and then nothing is started.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(key);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }

    /**
     * Returns null when the model or its app info is missing; every caller treats that like an
     * empty key.
     */
    private static String keyOf(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo == null ? null : appInfo.getPackageName();
    }

    /**
     * 注销广播监听 内部方法
     */
    private void unregisterReceiver() {
        // Returns early when no receiver is counted, so a repeated teardown does not unregister
        // twice.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null) {
            if (AppContextManager.getInstance().getContext() != null) {
                AppContextManager.getInstance().getContext().unregisterReceiver(receiver);
            }
        }
        if (cache != null) {
            cache.clear();
        }
        // The next getInstance builds a new manager with an empty map and refCount 0, while this
        // instance keeps its cleared state.
        instance = null;
        if (listeners != null) {
            this.listeners.clear();
        }
    }

    /**
     * 广播注册接收类
     */
    public static class ActionReceiver extends BroadcastReceiver {

        /**
         * Callback built in registerReceiver that dispatches to the manager's listeners.
         */
        private BroadcastListener listener;

        public ActionReceiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Intents with any other action are ignored; a matching intent is turned into a
            // BroadcastMessage from its extras.
            if (XorDecoder.decode(new byte[]{}, 112).equals(action) && listener != null) {
                BroadcastMessage message = new BroadcastMessage(intent);
                listener.onMessage(message);
            }
        }
    }
}
