package com.vivo.mobilead.util;

/**
 * Work that waits for the next activity destroy.
 */
public interface PendingTask {
    void execute();
}
