package app.functions;

import app.core.Function;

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
