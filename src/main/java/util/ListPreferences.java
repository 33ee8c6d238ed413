package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Stores lists of ints in the default preferences, joined by "‚‗‚" (the form the theme
 * adapters read directly).
 */
public class ListPreferences {

    private static final String SEPARATOR = "‚‗‚";

    private final SharedPreferences preferences;

    public ListPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The list stored under key; empty when none is stored. */
    public ArrayList<Integer> getList(String key) {
        // An empty or missing value splits to no parts, so an empty list comes back.
        String[] parts = TextUtils.split(preferences.getString(key, ""), SEPARATOR);
        ArrayList<Integer> list = new ArrayList<>();
        for (String part : parts) {
            // A part that is not an integer throws NumberFormatException; stored values must come
            // from saveList.
            list.add(Integer.parseInt(part));
        }
        return list;
    }

    /** Stores the list under key, replacing what was there. */
    public void saveList(String key, ArrayList<Integer> list) {
        // Joined from each Integer's text: [3, 1] is stored as "3‚‗‚1". apply writes in the
        // background, but readers in this process see the new value at once.
        preferences.edit().putString(key, TextUtils.join(SEPARATOR, list)).apply();
    }
}
