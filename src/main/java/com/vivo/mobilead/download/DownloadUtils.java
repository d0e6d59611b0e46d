/*
 * Static helpers that set up the download manager and its progress notifier, then track downloads
 * by app package. init configures the shared DownloadManager singleton, pauses every stored
 * download and removes expired or unreferenced cache files; the cancel, pause and lookup helpers
 * go through that same singleton, so they assume init has run. Cache file names come from
 * encodeName, which getCacheFilePath and findDownloadId both use, so changing its format breaks
 * matching of existing files and records. Errors are swallowed and turned into empty strings, -1
 * or status 1.
 */
package com.vivo.mobilead.download;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.filecache.FileCacheManager;
import com.vivo.mobilead.manager.AppContextManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Joins the cache directory, a fixed decoded segment and the encoded package name; returns an
     * empty string when context is null or the package is empty.
     */
    public static String getCacheFilePath(Context context, String appPackage) {
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return "";
        }

        return context.getCacheDir() + XorDecoder.decode(new byte[]{}, 222) + encodeName(appPackage);
    }

    public static void init(Context context) {
        // All setup shares one try block, so an exception at any step silently skips every later
        // step, including FileCacheManager init.
        try {
            //初始化dm包
            BaseLib.init(context, StringDecryptor.decryptString(new byte[]{}, 32));
            // Gives the shared ProgressNotifier its NotificationManager; until this runs,
            // showProgress does nothing.
            ProgressNotifier.getInstance().init(context);
            String dir = context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 41);

            // One download at a time, no automatic start, mobile data allowed, and progress
            // reported at most every 500 ms.
            DownloadConfig imp = new DownloadConfig.Builder(dir)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DataReportHandler.LISTENER)
                    .build();
            DownloadManager.getInstance().init(imp);
            // Every stored record is paused right after setup, so downloads from an earlier run do
            // not resume on their own.
            pauseAllDownloads();
            // Cleanup uses the context held by AppContextManager, not the argument; the cache
            // directory sweep is skipped when that context is null.
            cleanExpiredDownloads(AppContextManager.getInstance().getContext());

            FileCacheManager.getInstance().init(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Base64 (NO_WRAP) of the name's default-charset bytes, turned into a string with a decoded
     * charset name and given a decoded suffix. If anything throws, including a null name, the
     * initial decoded default is returned. Example: "ab" encodes to "YWI=" before the suffix is
     * added.
     */
    public static String encodeName(String name) {
        String fileName = XorDecoder.decode(new byte[]{}, 35);
        try {
            fileName = new String(Base64.encode(name.getBytes(), Base64.NO_WRAP), XorDecoder.decode(new byte[]{}, 75));
            fileName += XorDecoder.decode(new byte[]{}, 237);
        } catch (Exception e) {
        }
        return fileName;
    }

    public static void pauseAllDownloads() {
        try {
            // Null selection, arguments and order query every download record, whatever its state.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels records last modified more than 48 hours ago and deletes their file and suffixed
     * companion, then deletes every file in a cache subdirectory that no kept record points to.
     * With no records at all nothing is swept, because the directory scan sits inside that check.
     */
    public static void cleanExpiredDownloads(Context context) {
        try {

            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (infos != null && infos.size() > 0) {
                List<String> fileNames = new ArrayList<>();
                for (DownloadInfo info : infos) {
                    // 48L keeps the product in long: 48 * 60 * 60 * 1000 = 172,800,000 ms.
                    if (System.currentTimeMillis() - info.getLastMod() > 48L * 60 * 60 * 1000) {
                        DownloadManager.getInstance().cancel(info.getId());
                        DownloadUtils.deleteFile(info.getFileName() + XorDecoder.decode(new byte[]{}, 134));
                        DownloadUtils.deleteFile(info.getFileName());
                    } else {
                        // Files of records younger than the limit survive the directory sweep
                        // below.
                        fileNames.add(info.getFileName());
                    }
                }
                if (context != null) {
                    final File file = new File(context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 203));
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file1 : files) {
                            boolean contain = false;
                            String path = file1.getAbsolutePath();
                            for (String fileName : fileNames) {
                                if (!TextUtils.isEmpty(fileName)) {
                                    // Match is by exact absolute path: the stored file name, or
                                    // that name with the same decoded string that names the swept
                                    // directory appended.
                                    if (fileName.equals(path) || (fileName + StringDecryptor.decryptString(new byte[]{}, 203)).equals(path)) {
                                        contain = true;
                                        break;
                                    }
                                }
                            }
                            if (!contain) {
                                file1.delete();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Unlike getCacheFilePath, the name is appended unencoded; empty string on null context or
     * empty name.
     */
    public static String getTempFilePath(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }

        return context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 204) + name;
    }


    /**
     * Best effort: the delete result and any exception are ignored.
     */
    public static void deleteFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            File file = new File(name);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Cancels every record matched by the decoded selection with the package name as its only
     * argument, deleting each file and its suffixed companion.
     */
    public static void cancelDownload(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager manager;
        try {
            manager = DownloadManager.getInstance();
        } catch (Exception e) {
            return;
        }
        String selection = StringDecryptor.decryptString(new byte[]{}, 241);
        try {
            List<DownloadInfo> list = manager.queryDownloads(selection, new String[]{packageName}, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().cancel(info.getId());
                    DownloadUtils.deleteFile(info.getFileName() + StringDecryptor.decryptString(new byte[]{}, 3));
                    DownloadUtils.deleteFile(info.getFileName());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Narrows records by title equal to hint, then returns the first whose stored hint is the
     * encoded package name, with or without a decoded suffix; -1 if hint is empty, nothing matches
     * or the query throws.
     */
    public static long findDownloadId(String hint, String packageName) {
        if (TextUtils.isEmpty(hint)) {
            return -1;
        }
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(Downloads.Impl.COLUMN_TITLE + " = ?", new String[]{hint}, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (encodeName(packageName).equals(info.getHint())) {
                        return info.getId();
                    } else if ((encodeName(packageName) + XorDecoder.decode(new byte[]{}, 231)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return -1;
    }

    /**
     * Reads the raw status column of the first matching row through the content resolver instead
     * of DownloadManager; yields 1 when no row matches or the query throws, and the cursor is
     * closed in every case.
     */
    public static int queryDownloadStatus(String packageName) {
        Cursor c = null;
        try {
            c = AppContextManager.getInstance().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{Downloads.Impl.COLUMN_STATUS},
                    XorDecoder.decode(new byte[]{}, 153), new String[]{packageName},
                    null);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(0);
                return status;
            } else {
                return 1;
            }
        } catch (Exception ex) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 1;
    }

    // Sizes are compared in KB with a tolerance of 10 KB
    public static boolean isCachedFileComplete(Context context, String fullName, long size) {
        // The file checked is built from fullName by getCacheFilePath. Integer division truncates
        // the length; with size 500, lengths of 491 to 509 KB pass.
        if (context == null || TextUtils.isEmpty(fullName))
            return false;
        String path = getCacheFilePath(context, fullName);
        File file = new File(path);
        long fileSize = file.length() / 1024;
        if (file.exists() && fileSize > (size - 10) && fileSize < (size + 10)) {
            return true;
        }
        return false;
    }

    /**
     * Same tolerance test as isCachedFileComplete, but on a path used as given rather than built
     * from a package name.
     */
    public static boolean isCachedFileSizeValid(Context context, String filePath, long size) {

        if (context == null || TextUtils.isEmpty(filePath))
            return false;
        File file = new File(filePath);
        if (file.exists()) {
            long fileSize = file.length() / 1024;
            if (fileSize > (size - 10) && fileSize < (size + 10)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a raw status to a code: success 4, error 5, paused 2, 190 gives 8, downloading 3,
     * anything else 1. 190 is tested before isDownloading, so it maps to 8 even if that check
     * would also accept it.
     */
    public static int mapDownloadStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

}
