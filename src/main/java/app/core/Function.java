package app.core;

/**
 * Marker for every function type; R is the type of its result.
 */
public interface Function<R> {
}
