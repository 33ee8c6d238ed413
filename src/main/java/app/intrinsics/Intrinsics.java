package app.intrinsics;

/**
 * Checks the code makes on its own arguments.
 */
public final class Intrinsics {

    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
