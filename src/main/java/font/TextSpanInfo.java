/*
 * Character range, text and x/y offsets describing one span.
 */
package font;

public class TextSpanInfo {

    public int startIndex;
    public int endIndex;
    public CharSequence text;
    /**
     * x,y
     */
    public float offsetX, offsetY;
}
