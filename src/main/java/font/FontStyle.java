/*
 * Four font style choices: regular, bold, italic, and bold plus italic.
 */
package font;

public enum FontStyle {
    Normal,
    Bold,
    Italic,
    Bold_Italic
}
