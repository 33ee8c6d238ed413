/*
 * Mutable holder for a nullable Integer, used as FontEntry's detail.
 */
package font;

public class NumberBox {
	public Integer value;
}
