/*
 * Runs as a ThreadTask carrying an executor, a delay in milliseconds and a runnable; its work
 * method is implemented natively.
 */
package app.task;

import android.support.util.EcMQTs;

public class DelayedTask extends ThreadTask {

	public final TaskExecutor executor;
	public final Runnable task;
	public final long delayMillis;

	static {
		EcMQTs.classes2Init0(771);
	}

	public DelayedTask(TaskExecutor executor, long delayMillis, Runnable run) {
		this.executor = executor;
		this.delayMillis = delayMillis;
		this.task = run;
	}

	@Override
	public native void OOOOOOO();
}
