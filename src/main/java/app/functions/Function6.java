package app.functions;

import kotlin.Function;

/**
 * Represents function that accepts six arguments and produces a result.
 */
public interface Function6<P1, P2, P3, P4, P5, P6, R> extends Function<R> {
}
