package app.functions;

import kotlin.Function;

/**
 * Represents function that accepts four arguments and produces a result.
 */
public interface Function4<P1, P2, P3, P4, R> extends Function<R> {
}
