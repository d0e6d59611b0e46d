/*
 * Runs its task on a Thread that first lowers its own Android priority to
 * THREAD_PRIORITY_BACKGROUND when the public static priorityEnabled flag is set. Each constructor
 * only forwards to the matching Thread constructor, so only run adds behaviour.
 */
package com.vivo.ic.dm.thread;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {

  private static final String TAG = XorDecoder.decode(new byte[0], 81);
  /**
   * Off by default; it is read at the start of each run, so a change affects threads that start
   * after it.
   */
  public static boolean priorityEnabled = false;

  @Override
  public void run() {
    // setThreadPriority acts on the calling thread, which is why this is done inside run rather
    // than in a constructor.
    if (priorityEnabled) {
      try {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      } catch (Exception e) {
        // A failure to change the priority is only logged, and the task below still runs.
        VLog.i(XorDecoder.decode(new byte[0], 213),
            StringDecryptor.decryptString(new byte[0], 158) + e.getMessage());
      }
    }
    super.run();
  }

  public PriorityThread() {
    super();
  }

  public PriorityThread(Runnable runnable) {
    super(runnable);
  }

  public PriorityThread(ThreadGroup group, Runnable runnable) {
    super(group, runnable);
  }

  public PriorityThread(String name) {
    super(name);
  }

  public PriorityThread(ThreadGroup group, String name) {
    super(group, name);
  }

  public PriorityThread(Runnable runnable, String name) {
    super(runnable, name);
  }

  public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
    super(group, runnable, name);
  }

  public PriorityThread(ThreadGroup group, Runnable runnable, String name, long stack) {
    super(group, runnable, name, stack);
  }
}
