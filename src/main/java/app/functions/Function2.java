package app.functions;

import kotlin.Function;

/**
 * Represents a function that accepts two arguments and produces a result.
 */
public interface Function2<P1, P2, R> extends Function<R> {
    /**
     * Two-argument variant; implementers map p1 and p2 to a result.
     */
    R apply(P1 p1, P2 p2);
}
