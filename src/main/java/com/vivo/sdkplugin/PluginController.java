/*
 * Polls a server for plugin information and, when the server returns a record with status 1,
 * counts down a reminder period, shows a one-time toast near its end, and then opens a plugin
 * activity inside the host app. init stores the context, app id and network flag, then calls
 * requestPluginInfo. Every successful download goes to handlePluginData on the main looper. A
 * failed download, or an accepted record with a positive reminder, schedules requestPluginStatus
 * through restartCheckTimer, and that call loops back into the same handler. init must run before
 * any other method, because every request and launch reads the stored context.
 */
package com.vivo.sdkplugin;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.parser.ProductInfoParser;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.config2.PrefStore;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Used as a process-wide singleton, so the timers, pending poll and plugin record are shared by
 * every caller of getInstance.
 */
public class PluginController {
    /**
     * Bound to the main looper, so scheduled polls, result handling and the ReminderTimer it
     * creates all run on the UI thread.
     */
    private Handler mainHandler;
    /**
     * The one status poll scheduled by restartCheckTimer, kept so the next restart can remove it
     * and at most one such poll stays queued.
     */
    private Runnable pendingRunnable;
    private Context context;

    private String appId;
    /**
     * Starts as an empty record and is replaced only by a server result whose status is 1.
     */
    private PluginInfo pluginInfo = new PluginInfo();
    /**
     * Delay between status polls, in minutes; the default 10 gives 600000 ms in restartCheckTimer.
     */
    private long intervalMinutes = 10;
    private ReminderTimer reminderTimer;
    /**
     * While true, launchPluginActivity returns at once.
     */
    private boolean finished = false;
    /**
     * When true, launchPluginActivity takes the branch that carries code 1004 even if the device
     * is online.
     */
    private boolean networkRequired = true;

    public PluginController() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that one-time creation thread-safe.
     */
    public static class InstanceHolder {
        public static final PluginController INSTANCE = new PluginController();
    }

    public static PluginController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Cancels the queued poll before queuing a new one, so repeated failures or results do not
     * stack parallel poll chains.
     */
    private void restartCheckTimer() {
        try {
            mainHandler.removeCallbacks(pendingRunnable);
        } catch (Exception e) {
            String msg = XorDecoder.decodeString(new byte[]{}, 173) + e;
            LOG.i(XorDecoder.decodeString(new byte[]{}, 142), msg);
        }
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                PluginController.this.requestPluginStatus();
            }
        };
        // intervalMinutes is a long, so the product is computed in long arithmetic; 10 minutes
        // gives 600000 ms.
        mainHandler.postDelayed(pendingRunnable, 60 * 1000 * intervalMinutes);
    }

    @SuppressLint("LongLOGTag")
    public void init(Context context, String appId, boolean networkRequired) {
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 92), XorDecoder.decodeString(new byte[]{}, 48));
        this.context = context;
        this.appId = appId;
        this.networkRequired = networkRequired;
        requestPluginInfo();
    }

    @SuppressLint("LongLOGTag")
    public void requestPluginInfo() {
        LOG.i(XorDecoder.decodeString(new byte[]{}, 93), StringDecryptor.decryptString(new byte[]{}, 237));
        HashMap<String, String> pars = new HashMap<String, String>();
        addCommonParams(pars);
        FileDownloader.download(Strings.pluginInfoUrl, pars, new DataLoadCallback() {
            @Override
            @SuppressLint("LongLOGTag")
            public void onDataLoadFailed(LoadError error) {
                String msg = XorDecoder.decodeString(new byte[]{}, 219) + error.toString();
                LOG.i(XorDecoder.decodeString(new byte[]{}, 114), msg);
                // A failed info request is retried through the status endpoint after one poll
                // interval, not by calling requestPluginInfo again.
                PluginController.this.restartCheckTimer();
            }

            @Override
            @SuppressLint("LongLOGTag")
            public void onDataLoadSucceeded(LoadResult result) {
                LOG.i(XorDecoder.decodeString(new byte[]{}, 195), XorDecoder.decodeString(new byte[]{}, 106));
                PluginController.this.handlePluginData(result);
            }
        }, new ProductInfoParser());
    }

    /**
     * Fills the parameters shared by both requests: the app id, the package name, a fixed pair,
     * and device parameters from UrlHelpers; one more pair is added only on non-vivo devices.
     */
    private void addCommonParams(HashMap<String, String> pars) {
        pars.put(StringDecryptor.decryptString(new byte[]{}, 51), appId);
        if (!Helpers.isVivoMobile()) {
            pars.put(XorDecoder.decodeString(new byte[]{}, 23), StringDecryptor.decryptString(new byte[]{}, 183));
        }
        String packageName = context.getPackageName();
        pars.put(XorDecoder.decodeString(new byte[]{}, 96), packageName);
        pars.put(StringDecryptor.decryptString(new byte[]{}, 109), StringDecryptor.decryptString(new byte[]{}, 169));
        UrlHelpers.appendDeviceParams(context, pars);
    }

    private void requestPluginStatus() {
        HashMap<String, String> pars = new HashMap<String, String>();
        addCommonParams(pars);
        // The plugin id and last status are sent only once a record with a non-empty id has been
        // accepted; before that, the poll carries only the common parameters.
        if (pluginInfo != null && !TextUtils.isEmpty(pluginInfo.getPluginId())) {
            pars.put(StringDecryptor.decryptString(new byte[]{}, 5), pluginInfo.getPluginId());
            pars.put(XorDecoder.decodeString(new byte[]{}, 234), String.valueOf(pluginInfo.getStatus()));
        }

        FileDownloader.download(Strings.pluginStatusUrl, pars, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                PluginController.this.restartCheckTimer();
            }

            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                PluginController.this.handlePluginData(result);
            }
        }, new ProductInfoParser());
    }

    @SuppressLint("LongLOGTag")
    private void handlePluginData(final LoadResult result) {
        LOG.i(XorDecoder.decodeString(new byte[]{}, 20), StringDecryptor.decryptString(new byte[]{}, 68));
        // All decisions and timer changes are posted to the main handler, whatever thread delivers
        // the download result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A result of another type, or a status other than 1, is dropped without
                // scheduling another poll, so the polling chain ends here.
                if (!(result instanceof PluginInfo)) {
                    return;
                }
                PluginInfo info = (PluginInfo) result;
                if (info.getStatus() != 1) {
                    return;
                }

                pluginInfo = info;
                int reminderMinutes = info.getReminderMinutes();
                // A reminder of zero or less skips the countdown and launches at once; no further
                // poll is scheduled on this path.
                if (reminderMinutes <= 0) {
                    launchPluginActivity();
                    return;
                }

                int interval = info.getIntervalMinutes();
                // The poll interval changes only for positive server values; otherwise the
                // previous interval stays.
                if (interval > 0) {
                    intervalMinutes = interval;
                }

                // Cancelling the old timer keeps each new result from running a second countdown
                // alongside the first.
                if (reminderTimer != null) {
                    reminderTimer.cancel();
                }
                // A reminder of 15 minutes gives 900000 ms, with a tick every 30000 ms.
                reminderTimer = new ReminderTimer(60 * 1000L * reminderMinutes, 30 * 1000);
                reminderTimer.start();

                restartCheckTimer();
            }
        });
    }

    /**
     * The toast is shown only while AccountManager reports a resumed activity; otherwise the tip
     * is dropped silently.
     */
    private void showToast(String tips) {
        if (!AccountManager.getInstance().hasResumedActivity()) {
            return;
        }
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }

    // 单位 ms
    public class ReminderTimer extends CountDownTimer {

        /**
         * Ensures the ten-minute toast fires at most once for each timer instance.
         */
        private boolean notified = false;

        public ReminderTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("LongLOGTag")
        public void onTick(long l) {
            String msg = StringDecryptor.decryptString(new byte[]{}, 174) + l;
            LOG.i(XorDecoder.decodeString(new byte[]{}, 90), msg);
            // Rounds the remaining time up to whole minutes: 599999 ms gives 10, 540001 gives 10,
            // and 540000 gives 9. A reminder shorter than 10 minutes never shows the toast.
            int minutes = (int) ((l + 60 * 1000 - 1) / (60 * 1000));
            if (minutes == 10 && !notified) {
                notified = true;
                // The tip text comes from PrefStore, with a built-in default when no value is
                // stored.
                String tips = new PrefStore(context).getString(XorDecoder.decodeString(new byte[]{}, 245), XorDecoder.decodeString(new byte[]{}, 30));
                showToast(tips);
            }
        }

        @Override
        @SuppressLint("LongLOGTag")
        public void onFinish() {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 224), StringDecryptor.decryptString(new byte[]{}, 9));
            launchPluginActivity();
        }
    }

    @SuppressLint("LongLOGTag")
    public void launchPluginActivity() {
        LOG.i(XorDecoder.decodeString(new byte[]{}, 50), XorDecoder.decodeString(new byte[]{}, 112) + AccountManager.getInstance().hasResumedActivity());
        if (finished) {
            return;
        }
        final HashMap<String, String> report = new HashMap<String, String>();
        report.put(XorDecoder.decodeString(new byte[]{}, 4), StringDecryptor.decryptString(new byte[]{}, 237));

        // With no resumed activity, the event is reported and the process is killed 2000 ms later,
        // which leaves time for the report to be sent.
        if (!AccountManager.getInstance().hasResumedActivity()) {
            report.put(XorDecoder.decodeString(new byte[]{}, 85), XorDecoder.decodeString(new byte[]{}, 131));
            StatReporter.reportWithPackage(report, context);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }

        try {
            Intent intent = new Intent(XorDecoder.decodeString(new byte[]{}, 179));
            HashMap<String, String> pars = new HashMap<String, String>();

            // The code-1004 branch is taken when networkRequired is set or the device is offline;
            // the code-1001 branch is taken only when the flag is off and a connection exists.
            if (networkRequired || !NetworkUnit.isNetConnected(context)) {
                report.put(StringDecryptor.decryptString(new byte[]{}, 172), StringDecryptor.decryptString(new byte[]{}, 185));
                pars.put(StringDecryptor.decryptString(new byte[]{}, 17), String.valueOf(1004));
                if (pluginInfo != null) {
                    pars.put(XorDecoder.decodeString(new byte[]{}, 34), pluginInfo.getVersion());
                }
                pars.put(XorDecoder.decodeString(new byte[]{}, 216), context.getPackageName());
            } else {
                report.put(XorDecoder.decodeString(new byte[]{}, 151), StringDecryptor.decryptString(new byte[]{}, 14));
                pars.put(XorDecoder.decodeString(new byte[]{}, 48), String.valueOf(1001));
                pars.put(StringDecryptor.decryptString(new byte[]{}, 205), XorDecoder.decodeString(new byte[]{}, 7));
                pars.put(XorDecoder.decodeString(new byte[]{}, 31), StringDecryptor.decryptString(new byte[]{}, 193));
            }
            // The report goes out before the activity starts, so it is sent even if startActivity
            // then throws.
            StatReporter.reportWithPackage(report, context);

            pars.put(XorDecoder.decodeString(new byte[]{}, 76), context.getPackageName());
            String launchUrl = UrlHelpers.appendParams(XorDecoder.decodeString(new byte[]{}, 166), pars);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(launchUrl));
            // Setting the package makes the intent resolve only to activities of the host app
            // itself.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            String msg = StringDecryptor.decryptString(new byte[]{}, 105) + e;
            LOG.e(XorDecoder.decodeString(new byte[]{}, 6), msg);
        }
    }
}
