package font;

/**
 * Converts a string to a value of type T.
 */
public interface StringConverter<T> {
	T convert(final String text);
}
