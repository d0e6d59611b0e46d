/*
 * Tracks one ad app's download and install, keyed by package name, and sets the install text on
 * every attached BaseAdView from the current status. User taps come in through onActionEvent,
 * which resumes, pauses or starts the download through DownloadManager on a worker thread. Engine
 * events arrive through onStatusFlags, updateProgress, checkAndStart and beginDownload. Once the
 * file checks out, beginInstall opens the installer and schedules two weakly held pollers that
 * report the install page result or settle the task as installed or idle. status, downloadId,
 * completionType and the one-shot report flags are shared between worker and UI threads, and
 * markInstalled, resetToIdle and the final timeout each clear the listeners and drop the task from
 * DownloadTaskManager.
 */
package com.vivo.mobilead.download;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.filecache.FileCacheManager;
import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.unified.base.view.BaseAdView;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.FlagUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles individual app download tasks, tracks progress, handles state transitions, and updates listeners.
 * Also handles APK install logic, reporting events, and displaying notifications/toasts.
 */
public class DownloadTask {

    /**
     * A CopyOnWriteArrayList lets UI-thread loops iterate while other threads add, remove or clear
     * views, with no ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<BaseAdView> taskListeners = new CopyOnWriteArrayList<>();
    private AdModel adModel;
    private String appTitle;
    private String appDesc;
    private String appSummary;
    private String packageName;
    private String deviceInfo;
    /**
     * Counts timeoutTask runs; cancelDownload sets it back to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * 1 is this class's idle value: isIdle and isStatusDone test for it, and the timeout,
     * onActionEvent and runAndUpdate all reset to it.
     */
    private int status = 1;
    /**
     * A value of 1 or less is taken as unknown, so pauseDownload and resumeDownload look the id up
     * again by title and package first.
     */
    private long downloadId;
    /**
     * Each of these three flags lets one branch of onActionEvent run once, ignoring repeated taps,
     * until onStatusFlags clears all three.
     */
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean cancelRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * getButtonState maps these values to button states 4, 6 and 7.
     */
    private int completionType = 0; // 0=none,1=install,2=installed
    /**
     * Code of the latest tap that resumed or started a download; it is passed to the click and
     * resume reports.
     */
    private int lastCode = 9;
    private int actionType = 1;
    /**
     * One-shot guards, so each of these reports is sent at most once per task.
     */
    private volatile boolean startReported = false;
    private volatile boolean failReported = false;
    private volatile boolean installReported = false;
    /**
     * True once the file was already cached at construction or beginInstall has run;
     * checkInstallState only launches the installer while it is false.
     */
    private boolean installChecked = false;
    /**
     * True from beginInstall until checkInstallState, cancelPendingInstall or the progress poller
     * ends it, so only one install page result is reported.
     */
    private boolean pendingInstall = false;
    private boolean finishReported = false;

    // Retries enqueueing up to four times, then gives up and resets the task.
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet counts the current run first, so runs one to four re-enqueue and the
            // fifth gives up; beginDownload schedules one run per call.
            if (retryCount.incrementAndGet() <= 4) {
                scheduleRetry();
            } else {
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (BaseAdView tv : taskListeners) {
                            tv.setInstallText(XorDecoder.decode(new byte[]{}, 0x55));
                        }
                        showNotice(appSummary);
                    }
                });
                // Status goes back to idle before the cancel, and cancelDownload also sets
                // retryCount back to zero.
                status = 1;
                cancelDownload();
                taskListeners.clear();
                DownloadTaskManager.getInstance().removeTask(packageName);
            }
        }
    };

    /**
     * Both runners hold the task only through a WeakReference, so a queued delayed post does not
     * keep it reachable, and they do nothing once it is collected.
     */
    private final Runnable pollTask = new WeakTaskRunnable(this);
    private final Runnable progressPollTask = new WeakPollRunnable(this);

    /**
     * A null model leaves every field unset. When a file of the expected size is already cached
     * for the package, installChecked is set so checkInstallState won't launch the installer by
     * itself.
     */
    public DownloadTask(AdModel model) {
        if (model == null) return;
        adModel = model;
        AdAppInfo info = model.getAppInfo();
        if (info != null) {
            appTitle = info.getTitle();
            appDesc = info.getDesc();
            appSummary = info.getSummary();
            packageName = info.getPackageName();
            long apkSize = info.getApkSize();
            if (FileCacheManager.getInstance().hasCachedFile(AppContextManager.getInstance().getContext(), packageName, apkSize)) {
                installChecked = true;
            }
        }
        deviceInfo = DeviceUtils.getDeviceInfo();
    }

    private void schedulePolling() {
        // progressPollTask fires after 0x3c * 0x32 = 3000 and ends a pending install; pollTask
        // fires after 600000 and settles the task as installed or idle.
        ThreadHelper.runOnWorkerDelayed(progressPollTask, 0x3c * 0x32);
        ThreadHelper.runOnWorkerDelayed(pollTask, 600000L);
    }

    public void reportDownloadStart() {
        if (startReported) return;
        startReported = true;
        AdReportUtil.reportDownloadClick(adModel, lastCode, actionType, deviceInfo);
    }

    public void reportInstallStart() {
        if (installReported) return;
        installReported = true;
        // Result 1 with code -1 marks success; reportFailureEvent sends result 0 with the failure
        // code.
        AdReportUtil.reportDownloadResult(adModel, 1, -1, deviceInfo);
    }

    /**
     * Does nothing when the file is cached and the status counts as success. The resume report is
     * sent on the calling thread, while the engine call waits on the worker.
     */
    public void resumeDownload() {
        if (isInstalledWithStatus(status)) return;
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(appTitle, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportUtil.reportDownloadResume(adModel, lastCode, deviceInfo);
    }

    /**
     * Removes only progressPollTask; pollTask stays queued and still settles the task later.
     */
    public void cancelPendingInstall() {
        if (pendingInstall) {
            pendingInstall = false;
            ThreadHelper.removeCallbacks(progressPollTask);
            AdReportUtil.reportInstallPageResult(adModel, 1);
        }
    }

    /**
     * pendingInstall is cleared first, so a later progress poll sends no install page result. The
     * package flag wins; otherwise a cached file leads to one automatic install launch.
     */
    public void checkInstallState() {
        pendingInstall = false;
        if (FlagUtils.hasFlag(AppContextManager.getInstance().getContext(), packageName)) {
            markInstalled();
        } else if (adModel != null && adModel.getAppInfo() != null &&
                FileCacheManager.getInstance().hasCachedFile(AppContextManager.getInstance().getContext(),
                        packageName, adModel.getAppInfo().getApkSize()) && !installChecked) {
            beginInstall();
        }
    }

    /**
     * Static bridge that WeakTaskRunnable uses to reach the private runAndUpdate.
     */
    public static void runThenRefresh(DownloadTask task, Runnable runnable) {
        task.runAndUpdate(runnable);
    }

    private void enqueueDownload() {
        // Puts the title, the encoded package name, the integer 3 and the raw package name into
        // the request, and keeps the id that start returns. Any exception is swallowed, and
        // downloadId keeps its old value.
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put(XorDecoder.decode(new byte[]{}, 0xED), appTitle);
            contentValues.put(XorDecoder.decode(new byte[]{}, 0x7C), StringDecryptor.decryptString(new byte[]{}, 0xFF));
            contentValues.put(StringDecryptor.decryptString(new byte[]{}, 0x29), DownloadUtils.encodeName(packageName));
            contentValues.put(StringDecryptor.decryptString(new byte[]{}, 0xB3), Integer.valueOf(3));
            contentValues.put(XorDecoder.decode(new byte[]{}, 0x25), packageName);
            downloadId = DownloadManager.getInstance().start(contentValues);
        } catch (Exception e) {}
    }

    public void removeListener(BaseAdView tv) {
        if (tv == null) return;
        taskListeners.remove(tv);
    }

    /**
     * True for idle, paused or finished.
     */
    public boolean isStatusDone() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    public void reportFailureEvent(int code) {
        if (failReported) return;
        failReported = true;
        AdReportUtil.reportDownloadResult(adModel, 0, code, deviceInfo);
    }

    /**
     * Has a side effect: each call refreshes status from DownloadUtils. A cached file overrides
     * the engine status; for example, a cached file with completionType 1 gives 6 even when the
     * engine reports an error.
     */
    public int getButtonState() {
        status = DownloadUtils.queryDownloadStatus(packageName);
        if (adModel != null && adModel.getAppInfo() != null) {
            AdAppInfo info = adModel.getAppInfo();
            if (FileCacheManager.getInstance().hasCachedFile(AppContextManager.getInstance().getContext(),
                    packageName, info.getApkSize())) {
                return (completionType == 2) ? 7 : (completionType == 1 ? 6 : 4);
            }
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (completionType == 2) return 7;
            if (completionType == 1) return 6;
            if (completionType == 0) return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        // Also reached when the engine reports success but completionType is outside 0 to 2.
        return 1;
    }

    public void beginInstall() {
        try {
            // The status is set before the installer opens, but getButtonState replaces it with a
            // fresh query on its next call.
            status = 200;
            String filePath = DownloadUtils.getCacheFilePath(AppContextManager.getInstance().getContext(), packageName);
            ThreadHelper.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (BaseAdView tv : taskListeners) {
                        tv.setInstallText(StringDecryptor.decryptString(new byte[]{}, 0x29));
                    }
                }
            });
            AdReportUtil.reportInstallLaunch(adModel);
            // These flags are set before installApk. If startActivity throws, the catch swallows
            // it, no pollers are scheduled and installChecked stays false, so checkInstallState
            // can try again.
            completionType = 1;
            pendingInstall = true;
            installApk(AppContextManager.getInstance().getContext(), filePath);
            schedulePolling();
            installChecked = true;
        } catch (Exception e) {}
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * Mirrors resumeDownload, including the id lookup, but sends no report.
     */
    public void pauseDownload() {
        if (isInstalledWithStatus(status)) return;
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(appTitle, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Static setters that return the value they stored, for use from outside the instance.
     */
    public static long setDownloadId(DownloadTask task, long id) {
        task.downloadId = id;
        return id;
    }

    /**
     * Ignored while paused, so a paused task keeps its status and listeners keep their text.
     */
    public void updateStatus(int newStatus) {
        if (Downloads.Impl.isStatusPause(status)) return;
        status = newStatus;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView tv : taskListeners) {
                    tv.setInstallText(XorDecoder.decode(new byte[]{}, 0xB6));
                }
            }
        });
        AdReportUtil.reportStatusChange(adModel, deviceInfo);
    }

    public static void runWeakPollTask(DownloadTask task, WeakPollRunnable runnable) {
        task.finishWeakTask(runnable);
    }

    /**
     * Runs as progressPollTask and ends a pending install through finishWeakTask.
     */
    public static class WeakPollRunnable extends SafeRunnable {
        private WeakReference<DownloadTask> ownerRef;

        public WeakPollRunnable(DownloadTask task) {
            this.ownerRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            DownloadTask task = ownerRef.get();
            if (task != null) runWeakPollTask(task, this);
        }
    }

    /**
     * True only when a file of the expected size is cached for the package and the given status
     * counts as success.
     */
    public boolean isInstalledWithStatus(int what) {
        boolean installed = adModel != null && adModel.getAppInfo() != null &&
                FileCacheManager.getInstance().hasCachedFile(AppContextManager.getInstance().getContext(),
                        packageName, adModel.getAppInfo().getApkSize());
        return installed && Downloads.Impl.isStatusSuccess(what);
    }

    public static boolean setPendingFlag(DownloadTask task, boolean flag) {
        task.finishReported = flag;
        return flag;
    }

    /**
     * After this the task is out of the manager and has no listeners, so it sends no more UI
     * updates.
     */
    private void resetToIdle() {
        completionType = 0;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView tv : taskListeners) {
                    tv.setInstallText(XorDecoder.decode(new byte[]{}, 0xAD));
                }
            }
        });
        AdReportUtil.reportInstallState(adModel, 0);
        taskListeners.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    public static int setStatus(DownloadTask task, int newStatus) {
        task.status = newStatus;
        return newStatus;
    }

    /**
     * packageName stays as it was, so the manager's key for this task still matches.
     */
    public void updateModel(AdModel model) {
        if (model == null || model.getAppInfo() == null) return;
        adModel = model;
        AdAppInfo info = model.getAppInfo();
        appTitle = info.getTitle();
        appDesc = info.getDesc();
        appSummary = info.getSummary();
    }

    public void installApk(Context context, String filePath) {
        // The URI authority is the host app's package name plus a fixed suffix. NEW_TASK is needed
        // because the context may not be an activity, and the read grant lets the installer open
        // the file. Failures propagate to beginInstall's catch.
        Uri contentUri = FileProviderHelper.getUriForFile(context,
                context.getPackageName() + StringDecryptor.decryptString(new byte[]{}, 0xD2),
                new File(filePath));
        Intent intent = new Intent(StringDecryptor.decryptString(new byte[]{}, 0xA4));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, XorDecoder.decode(new byte[]{}, 0x9E));
        context.startActivity(intent);
    }

    public void onStatusFlags(final int status) {
        // Clearing all three guards re-arms onActionEvent for the next tap.
        startRequested.set(false);
        pauseRequested.set(false);
        cancelRequested.set(false);
        this.status = status;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // This first test uses the captured parameter; the pause test reads the field when
                // the UI post runs, and the field may have changed by then.
                if (status == 192) {
                    for (BaseAdView tv : taskListeners) {
                        tv.setInstallText(XorDecoder.decode(new byte[]{}, 0xF3));
                    }
                } else if (Downloads.Impl.isStatusPause(DownloadTask.this.status)) {
                    for (BaseAdView tv : taskListeners) {
                        tv.setInstallText(StringDecryptor.decryptString(new byte[]{}, 0xE8));
                    }
                }
            }
        });
    }

    private void finishWeakTask(WeakPollRunnable runnable) {
        // Removes only the given runnable. Reports 0 if the install is still pending;
        // cancelPendingInstall reports 1 instead.
        ThreadHelper.removeCallbacks(runnable);
        if (!pendingInstall) return;
        pendingInstall = false;
        AdReportUtil.reportInstallPageResult(adModel, 0);
    }

    private void markInstalled() {
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView tv : taskListeners) {
                    tv.setInstallText(StringDecryptor.decryptString(new byte[]{}, 0x2F));
                }
            }
        });
        // finishReported sends the installed state only once; resumeDownloadTask clears it before
        // a fresh enqueue, so a later install reports again.
        if (!finishReported) {
            finishReported = true;
            AdReportUtil.reportInstallState(adModel, 1);
        }
        completionType = 2;
        taskListeners.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    /**
     * Example: a tap with code 14 while downloading is ignored, any other code pauses once, and a
     * tap while paused resumes once.
     */
    public void onActionEvent(int code, int param) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseRequested.get()) {
                pauseRequested.set(true);
                lastCode = code;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (code != 14 && !cancelRequested.get()) {
                cancelRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (BaseAdView tv : taskListeners) {
                        tv.setInstallText(XorDecoder.decode(new byte[]{}, 0x4D));
                    }
                }
            });
        } else {
            // The fallback branch starts a download only once until onStatusFlags re-arms the
            // guard; the state is reset to idle before the worker looks up or enqueues the
            // download.
            if (startRequested.get()) return;
            status = 1;
            startRequested.set(true);
            lastCode = code;
            resumeDownloadTask();
            // Stored for reportDownloadStart's click report.
            actionType = param;
        }
    }

    public void showToast(String msg) {
        Context ctx = AppContextManager.getInstance().getContext();
        // Empty messages or a missing context show nothing. A Toast needs a looper thread, so
        // resumeDownloadTask posts this call to the UI thread.
        if (TextUtils.isEmpty(msg) || ctx == null) return;
        Toast.makeText(ctx, StringDecryptor.decryptString(new byte[]{}, 0xBA) + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null and duplicate views are ignored, so each view gets one update per event.
     */
    public void addListener(BaseAdView tv) {
        if (tv == null) return;
        if (taskListeners.contains(tv)) return;
        taskListeners.add(tv);
    }

    /**
     * The cancel runs on the worker with the current downloadId; the progress notification is
     * removed on the UI thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * Each view's text is replaced unless it already equals one fixed string. Example: 512 of 2048
     * bytes gives 512 * 100 / 2048 = 25 percent; a total of zero or less skips the notification
     * and avoids dividing by zero.
     */
    public void updateProgress(final long current, final long total) {
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView tv : taskListeners) {
                    String txt = tv.getText().toString();
                    if (!StringDecryptor.decryptString(new byte[]{}, 0x77).equals(txt)) {
                        tv.setInstallText(StringDecryptor.decryptString(new byte[]{}, 0xC9));
                    }
                }
                if (total <= 0) return;
                long percent = current * 100L / total;
                ProgressNotifier.getInstance().showProgress(percent, appDesc, packageName);
            }
        });
    }

    public boolean checkAndStart(int status, String path) {
        AdModel model = adModel;
        if (model != null && model.getAppInfo() != null) {
            long size = model.getAppInfo().getApkSize();
            // The file at path must match the APK size and then be cached under the package. If
            // either step fails, the download restarts with status 0x1EF (495) and the method
            // returns false. Without app info the check is skipped.
            if (!FileCacheManager.getInstance().checkCacheFile(AppContextManager.getInstance().getContext(), path, size) ||
                !FileCacheManager.getInstance().cacheFile(AppContextManager.getInstance().getContext(), packageName, size)) {
                beginDownload(0x1EF);
                return false;
            }
        }
        this.status = status;
        if (ConfigManager.getInstance().isAutoInstall()) beginInstall();
        // Runs after any auto-install, which ends the engine download and its notification.
        cancelDownload();
        return true;
    }

    public void beginDownload(int newStatus) {
        // Resets the listener text and notification, cancels by package name, then schedules one
        // timeoutTask run after 15000.
        status = newStatus;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView tv : taskListeners) {
                    tv.setInstallText(XorDecoder.decode(new byte[]{}, 0xD7));
                }
                ProgressNotifier.getInstance().cancelNotification();
            }
        });
        DownloadUtils.cancelDownload(packageName);
        ThreadHelper.scheduleDelayed(timeoutTask, 15000);
    }

    private void openBrowser(Context ctx, String url) {
        // Opens the given URL with a fixed prefix and MIME type; NEW_TASK allows starting it from
        // a non-activity context.
        Intent intent = new Intent(StringDecryptor.decryptString(new byte[]{}, 0x0D));
        intent.setDataAndType(Uri.parse(StringDecryptor.decryptString(new byte[]{}, 0x10) + url),
            StringDecryptor.decryptString(new byte[]{}, 0x1F));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    private void runAndUpdate(Runnable runnable) {
        // The flag check decides the outcome: installed means status 200 and markInstalled,
        // otherwise idle and resetToIdle.
        ThreadHelper.removeCallbacks(runnable);
        if (FlagUtils.hasFlag(AppContextManager.getInstance().getContext(), packageName)) {
            status = 200;
            markInstalled();
        } else {
            status = 1;
            resetToIdle();
        }
    }

    public void showNotice(String msg) {
        Context ctx = AppContextManager.getInstance().getContext();
        if (TextUtils.isEmpty(msg) || ctx == null) return;
        // Same guard as showToast, but here the fixed text goes after the message.
        Toast.makeText(ctx, msg + StringDecryptor.decryptString(new byte[]{}, 0x6A), Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the enqueue to the worker thread; timeoutTask uses it for each retry.
     */
    public void scheduleRetry() {
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadTask(DownloadTask.this);
            }
        });
    }

    public void resumeDownloadTask() {
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // -1 means no existing download. In that case finishReported is cleared, a fresh
                // download is enqueued and a toast is shown on the UI thread; otherwise the found
                // download is resumed and its status set to 192.
                downloadId = DownloadUtils.findDownloadId(appTitle, packageName);
                if (downloadId != -1L) {
                    resumeDownload();
                    onStatusFlags(192);
                } else {
                    setPendingFlag(DownloadTask.this, false);
                    startDownloadTask(DownloadTask.this);
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(appSummary);
                        }
                    });
                }
            }
        });
    }

    /**
     * Static bridge that reaches the private enqueueDownload from the anonymous runnables.
     */
    public static void startDownloadTask(DownloadTask task) {
        task.enqueueDownload();
    }

    /**
     * Runs as pollTask and hands off to runAndUpdate through runThenRefresh.
     */
    public static class WeakTaskRunnable extends SafeRunnable {
        private WeakReference<DownloadTask> ownerRef;

        public WeakTaskRunnable(DownloadTask task) {
            this.ownerRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            DownloadTask task = ownerRef.get();
            if (task != null) runThenRefresh(task, this);
        }
    }
}
