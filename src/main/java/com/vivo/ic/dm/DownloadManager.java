package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download library's entry, set up by init with the app's download config; its network
 * checks (config.NetworkChecker) do nothing before that. It keeps the downloads that the app
 * starts, with their state (Downloads.Impl statuses), under increasing ids.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return config != null;
    }

    private volatile DownloadConfig config;
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<Long, DownloadInfo>();
    private long nextId = 2;

    public void init(DownloadConfig config) {
        this.config = config;
    }

    /** Adds a download and returns its id; it starts running unless the config says otherwise. */
    public synchronized long start(ContentValues values) {
        long id = nextId++;
        boolean autoStart = config == null || config.isAutoStartDownload();
        DownloadInfo info = new DownloadInfo(id, values,
                autoStart ? Downloads.Impl.STATUS_RUNNING : Downloads.Impl.STATUS_PENDING);
        downloads.put(id, info);
        return id;
    }

    public synchronized void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.getStatus())) {
            info.setStatus(Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public synchronized void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && Downloads.Impl.isStatusPause(info.getStatus())) {
            info.setStatus(Downloads.Impl.STATUS_RUNNING);
        }
    }

    public synchronized void cancel(long id) {
        downloads.remove(id);
    }

    /** The downloads whose hint or file name is one of the given values (all when none are given). */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : downloads.values()) {
            if (selectionArgs == null || selectionArgs.length == 0) {
                result.add(info);
                continue;
            }
            for (String arg : selectionArgs) {
                if (arg != null && (arg.equals(info.getHint()) || arg.equals(info.getFileName()))) {
                    result.add(info);
                    break;
                }
            }
        }
        return result;
    }
}
