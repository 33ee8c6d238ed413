package base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Keeps a list of the live screens so that
 * {@link ActivityUtil#finishAll()} can close every activity.
 */
public class BaseActivity extends AppCompatActivity {

    /** Screens created and not yet destroyed, oldest first. */
    private static final List<Activity> liveActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        liveActivities.remove(this);
        super.onDestroy();
    }

    /**
     * Activity helpers, reachable unqualified from every subclass.
     */
    public static class ActivityUtil {

        /**
         * Closes every live activity of the app.
         */
        public static void finishAll() {
            for (Activity activity : new ArrayList<>(liveActivities)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
