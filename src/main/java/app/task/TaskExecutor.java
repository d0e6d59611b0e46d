/*
 * Creates three thread pools: a fixed pool of two threads, a cached pool that grows as needed, and
 * a single-thread pool that runs tasks one after another. ExecutorHolder keeps one shared
 * instance, and task submission goes through native methods.
 */
package app.task;

import android.support.util.EcMQTs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务线程池（单例模式）
 */
public class TaskExecutor {

	public ExecutorService fixedPool = null;
	public ExecutorService cachedPool = null;
	public ExecutorService singlePool = null;

	static {
		EcMQTs.classes2Init0(532);
	}

	public TaskExecutor() {
		fixedPool = Executors.newFixedThreadPool(2);
		cachedPool = Executors.newCachedThreadPool();
		singlePool = Executors.newSingleThreadExecutor();
	}

	public static final class ExecutorHolder {

		/**
		 * The JVM initializes the holder class once, on first use, so the instance is built only
		 * once even when first calls come from several threads.
		 */
		public static final TaskExecutor instance = new TaskExecutor();

		public static TaskExecutor getInstance() {
			return instance;
		}
	}

	public static native TaskExecutor O0ooOO();

	public native void O0O0Oo(ThreadTask task);

	public native void OOOOOOO(ThreadTask task, int type);

	public native void o0Oo0o0(Runnable run);

	public native void oO0O0O(Runnable run, long delay);
}
