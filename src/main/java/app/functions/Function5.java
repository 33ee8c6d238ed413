package app.functions;

import kotlin.Function;

/**
 * Represents function that accepts five arguments and produces a result.
 */
public interface Function5<P1, P2, P3, P4, P5, R> extends Function<R> {
}
