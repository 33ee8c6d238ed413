package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. {@link ActivityUtil} keeps the list of the app's live activities
 * (all of them, not only BaseActivity subclasses) for {@link ActivityUtil#finishAll()}.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Activity helpers, reachable unqualified from every subclass.
     */
    public static class ActivityUtil {

        /** The app's activities created and not yet destroyed, oldest first. */
        private static final List<Activity> liveActivities = new ArrayList<>();

        /** Starts tracking the application's activities; called once, from Application.onCreate. */
        public static void track(Application application) {
            // Starts from an empty list; the callbacks add every activity created after this call.
            liveActivities.clear();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    liveActivities.add(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    liveActivities.remove(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }

        /**
         * Closes every open activity of the app except the oldest live one, the home screen at the
         * bottom of the stack, which the user returns to.
         */
        public static void finishAll() {
            // Iterates a copy because onActivityDestroyed removes entries from liveActivities.
            // With no live activity the body never runs, so get(0) is never reached.
            for (Activity activity : new ArrayList<>(liveActivities)) {
                // finish() only requests the close, so activities already finishing are left
                // alone.
                if (activity != liveActivities.get(0) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
