package app.functions;

import kotlin.Function;

/**
 * Represents a function that accepts one argument and produces a result.
 */
public interface Function1<P1, R> extends Function<R> {
    /**
     * Single-argument variant; implementers map p1 to a result.
     */
    R apply(P1 p1);
}
