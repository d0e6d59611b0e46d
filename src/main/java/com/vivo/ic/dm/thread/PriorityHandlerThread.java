/*
 * Creates a named looper thread whose Android priority is either picked from the shared
 * PriorityThread.priorityEnabled flag or given directly by the caller.
 */
package com.vivo.ic.dm.thread;

import app.crypto.StringDecryptor;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {

  public PriorityHandlerThread(String name) {
    // The flag is read only once, here at construction: when set, the thread gets
    // THREAD_PRIORITY_BACKGROUND, otherwise THREAD_PRIORITY_DEFAULT, and later changes to the flag
    // leave threads already built unchanged.
    super(name, shouldRaisePriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
  }

  private static boolean shouldRaisePriority(String name) {
    final boolean enablePriority = PriorityThread.priorityEnabled;
    VLog.d(StringDecryptor.decryptString(new byte[0], 189), StringDecryptor.decryptString(new byte[0], 79) + enablePriority
            + StringDecryptor.decryptString(new byte[0], 125) + name);
    return enablePriority;
  }

  public PriorityHandlerThread(String name, int priority) {
    super(name, priority);
  }
}
