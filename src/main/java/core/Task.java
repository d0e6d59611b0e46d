package core;

/**
 * A result that arrives later.
 */
public interface Task<T> {
}
