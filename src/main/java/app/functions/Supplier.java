package app.functions;

import kotlin.Function;

/**
 * Represents a supplier of results.
 */
public interface Supplier<R> extends Function<R> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    R get();
}
