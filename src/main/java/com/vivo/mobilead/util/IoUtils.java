/*
 * Closes streams and cache snapshots while swallowing any exception from the close, so cleanup in
 * a finally block cannot replace the error that got there first.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.DiskCache;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static void closeAll(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void close(OutputStream out) {
        if (out != null) {
            try {
                // Flushing before the close pushes out buffered bytes; a failed flush is ignored,
                // and the close below still runs.
                out.flush();
            } catch (Exception ignored) {
            }
        }
        closeQuietly(out);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(InputStream in, DiskCache.Snapshot snapshot) {
        // The stream is closed before its cache snapshot.
        closeQuietly(in);
        DiskCache.closeSnapshot(snapshot);
    }
}
