/*
 * Tracks which activity is in the foreground through a set of lifecycle callbacks, and prunes a
 * shared list of pending tasks when that activity changes. Starting or resuming an activity
 * records its hash code. If no activity was tracked before, the state becomes ENABLED and expired
 * tasks are removed. Stopping the tracked activity clears the id, sets the state to DISABLED and
 * removes finished tasks. The pruning runs later in runnables posted with MainThread.postToMain,
 * while the state changes at once.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.StringCipher;
import app.nativebridge5.MainThread;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {

	/**
	 * The single instance is built when this holder class is first initialized, which happens on
	 * the first getInstance call.
	 */
	public static final class InstanceHolder {
		public static final ActivityTracker INSTANCE = new ActivityTracker();

		public static ActivityTracker getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * Stays -1 until a resumed activity has an intent, then becomes 0 when that intent has no
	 * source bounds and 1 when it has some.
	 */
	public volatile int launchType = -1;
	/**
	 * A plain ArrayList with no locking; the code here changes it only inside runnables posted
	 * with MainThread.postToMain.
	 */
	public final List<PendingTask> pendingTasks = new ArrayList<>();
	public volatile Activity currentActivity;
	public Context context;
	/**
	 * Hash code of the tracked activity; 0 means none is tracked, and the start and resume
	 * callbacks read that as a return to the foreground.
	 */
	public int currentActivityId;
	/**
	 * Set by the start, resume and stop paths, or worked out lazily in isEnabled while it is still
	 * UNKNOWN.
	 */
	public volatile int state = State.UNKNOWN;
	/**
	 * True only while one task's check runs inside a pruning pass.
	 */
	public volatile boolean processing;

	public static class State {
		public static int UNKNOWN = -1;
		public static int DISABLED = 0;
		public static int ENABLED = 1;
	}

	public static ActivityTracker getInstance() {
		return InstanceHolder.getInstance();
	}

	public interface PendingTask {
		boolean isFinished();

		boolean isExpired();
	}

	public ActivityTracker() {
	}

	public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(final Activity activity, Bundle bundle) {
			onEvent(StringCipher.decrypt(new byte[]{}, 242), activity);
		}

		@Override
		public void onActivityStarted(final Activity activity) {
			onEvent(StringCipher.decrypt(new byte[]{}, 33), activity);
			int lastActivityId = currentActivityId;
			// A null activity keeps the previous id instead of setting it to 0.
			currentActivityId = activity != null ? activity.hashCode() : lastActivityId;
			// An id of 0 means nothing was tracked, as on first start or after the tracked
			// activity stopped, so this counts as entering the foreground.
			if (lastActivityId == 0) {
                removeExpiredTasks();
            }
		}

		@Override
		public void onActivityResumed(final Activity activity) {
			onEvent(StringCipher.decrypt(new byte[]{}, 110), activity);
			currentActivity = activity;
			int lastActivityId = currentActivityId;
			if (activity != null) {
				currentActivityId = activity.hashCode();
			}
			if (lastActivityId == 0) {
				removeExpiredTasks();
			}
			// records once whether the launching intent carried source bounds
			if (launchType < 0 && currentActivity != null) {
				if (currentActivity.getIntent() != null) {
					launchType = currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
				}
			}
		}

		@Override
		public void onActivityPaused(final Activity activity) {
			onEvent(StringDecryptor.decryptString(new byte[]{}, 60), activity);
			// Pausing only fills in an id when none is tracked; it never clears one.
			if (currentActivityId == 0 && activity != null) {
                currentActivityId = activity.hashCode();
            }
		}

		@Override
		public void onActivityStopped(final Activity activity) {
			onEvent(StringCipher.decrypt(new byte[]{}, 159), activity);
			if (currentActivity == activity) {
				currentActivity = null;
			}
			// Only the activity whose hash matches the tracked id counts. For example, if A
			// starts, then B starts (id = hash of B), then A stops, the hashes differ and nothing
			// is pruned.
			if (activity != null && activity.hashCode() == currentActivityId) {
				currentActivityId = 0;
				removeFinishedTasks();
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			onEvent(StringCipher.decrypt(new byte[]{}, 246), activity);
		}
	};

	public final void removeFinishedTasks() {
        state = State.DISABLED;
        MainThread.postToMain(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask task = iterator.next();
                    processing = true;
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a direct list remove would cause mid-loop.
                    if (task.isFinished()) {
                        iterator.remove();
                    }
                    processing = false;
                }
            }
        });
    }

	public final void removeExpiredTasks() {
        state = State.ENABLED;
        MainThread.postToMain(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask task = iterator.next();
                    processing = true;
                    if (task.isExpired()) {
                        iterator.remove();
                    }
                    processing = false;
                }
            }
        });
    }

	/**
	 * The first call with no state set asks ProcessUtils whether the process is in the foreground
	 * and caches the answer in state.
	 */
	public boolean isEnabled() {
		if (state == State.UNKNOWN) {
			state = ProcessUtils.isForeground(context) ? State.ENABLED : State.DISABLED;
		}
		return state == State.ENABLED;
	}

    public final void onEvent(String event, Activity activity) {
    }
}
