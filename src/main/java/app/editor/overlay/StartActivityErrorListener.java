package app.editor.overlay;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

/**
 * @apiNote Acquaints new {@link Response.ErrorListener} for the given {@link StartActivity}.
 */
public class StartActivityErrorListener implements Response.ErrorListener {

    public final StartActivity activity;

    public StartActivityErrorListener(StartActivity activity) {
        // Stores the activity.
        super();
        this.activity = activity;
    }

    /** The more-apps list could not be fetched: it stays empty. */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("MoreApps", "More-apps request failed: " + error);
    }
}
