/*
 * Holds one int constant, set to 0 in the static initializer.
 */
package ads.identifier;

public class Constants {
    public static final int DEFAULT;

    static {
        Constants.class.getClassLoader();
        DEFAULT = 0;
    }
}
