package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, stored in the "settings" preferences file.
 */
public class Preferences {

    private final SharedPreferences preferences;

    /** Writes into the same file the getters read; the caller commits. */
    public SharedPreferences.Editor editor;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // One editor, made here and shared; the getters see its changes only once it is committed
        // or applied.
        editor = preferences.edit();
    }

    /** Whether lyrics are shown in capitals ("ALL_CAPS", off by default). */
    public boolean isAllCaps() {
        return preferences.getBoolean("ALL_CAPS", false);
    }
}
