package com.vivo.ic.dm;

import android.content.ContentValues;

/**
 * Stand-in for vivo's download library (outside code, not in this app):
 * one download of the download library: id, target file, hint (the app's key) and state.
 */
public class DownloadInfo {
    private final long id;
    private final String fileName;
    private final String hint;
    private volatile int status;
    private volatile long lastMod;

    DownloadInfo(long id, ContentValues values, int status) {
        this.id = id;
        this.fileName = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        this.hint = values.getAsString(Downloads.Impl.COLUMN_DESCRIPTION);
        setStatus(status);
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
        this.lastMod = System.currentTimeMillis();
    }

    public long getLastMod() {
        return lastMod;
    }
}
