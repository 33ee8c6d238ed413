package app.editor.overlay;

import android.util.Log;

import com.android.volley.Response;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.MoreAppItem;

/**
 * @apiNote Acquaints new {@link Response.Listener} for String results of the given {@link StartActivity}.
 * <p>
 * The more-apps response is a JSON array of objects, one per app, each with the string fields
 * {@code name}, {@code iconUrl} and {@code link}, e.g.
 * {@code [{"name":"Photo Frames","iconUrl":"http://host/icon.png","link":"market://details?id=x.y"}]}.
 */
public class StartActivityStringCallback implements Response.Listener<String> {

    /**
     * Holds the activity whose more-apps list the response fills.
     */
    public final StartActivity activity;

    public StartActivityStringCallback(StartActivity activity) {
        super();
        this.activity = activity;
    }

    /** Adds the apps of the response to StartActivity.items and redraws the list. */
    @Override
    public void onResponse(String response) {
        try {
            JSONArray apps = new JSONArray(response);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                MoreAppItem item = new MoreAppItem();
                item.name = app.optString("name");
                item.iconUrl = app.optString("iconUrl");
                item.link = app.optString("link");
                StartActivity.items.add(item);
            }
        } catch (JSONException e) {
            Log.e("MoreApps", "Unreadable more-apps list", e);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
