/*
 * Serves as the base for runnable tasks with an integer priority; run and the priority methods are
 * native, and subclasses supply the work.
 */
package app.task;

import android.support.util.EcMQTs;

public abstract class ThreadTask implements Runnable {

	public int priority = 0;

	static {
		EcMQTs.classes2Init0(475);
	}

	@Override
	public native void run();

	public native void O0O0Oo(int priority);

	public native int O0ooOO();

	public abstract void OOOOOOO();
}
