/*
 * Pairs a name string with a boxed integer detail value.
 */
package font;

public class FontEntry {
	public String name;
	public NumberBox detail;
}
