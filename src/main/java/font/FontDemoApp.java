/*
 * Application subclass holding only a zero-valued flag constant.
 */
package font;

import android.app.Application;

public class FontDemoApp extends Application {
    public final static int FLAG_NONE = 0;

}
