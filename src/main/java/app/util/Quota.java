/*
 * Holds a count limit and a remaining count, both starting at the constructor's value, with a
 * timestamp of -1 until one is set.
 */
package app.util;

public final class Quota {

	public final int maxCount;
	public long timestamp = -1;
	public int remaining;

	public Quota(final int i) {
		this.maxCount = i;
		this.remaining = i;
	}
}
