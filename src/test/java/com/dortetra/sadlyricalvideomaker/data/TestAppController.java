package com.dortetra.sadlyricalvideomaker.data;

import androidx.core.content.FileProvider;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * The app as the tests and the start command run it: Robolectric takes a "Test" + application
 * class of the application's package in place of the manifest's, so this is AppController with
 * one setting. Its Volley queue sends every request to the more-apps stand-in server on this
 * machine ({@link #moreAppsServer}, same path), never to the request's own host; with no server
 * set, requests go to a closed loopback port and fail, as without network. It also clears what
 * the app and its libraries keep in statics, which outlive one test's app.
 */
public class TestAppController extends AppController {

    /** Base URL of the running more-apps stand-in, e.g. "http://127.0.0.1:40123"; null: none. */
    public static String moreAppsServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared on every app start, so a server address left by one test never reaches the next
        // one's requests.
        moreAppsServer = null;
        // The home screen keeps the fetched list in a static between visits; each test starts afresh.
        StartActivity.items.clear();
        // FileProvider keeps each authority's folders in a static map, but each test has its own
        // storage folder.
        try {
            // This is FileProvider's private static field. If it ever goes missing, the app fails
            // to start here instead of serving paths under an earlier test's folder.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        requestQueue = Volley.newRequestQueue(this, new HurlStack((HurlStack.UrlRewriter) url -> {
            try {
                return (moreAppsServer != null ? moreAppsServer : "http://127.0.0.1:1") + new URL(url).getFile();
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }));
    }
}
