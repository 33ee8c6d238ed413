/*
 * Builds the real home activity and feeds its more-apps callback a JSON array, then a body that is
 * not JSON. Each array entry should become one item in the activity's static items list, and the
 * adapter's count should follow. An unreadable answer should leave the list as it was.
 */
package app.editor.overlay;

import static org.junit.Assert.assertEquals;

import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading the more-apps server's answer into the home screen's list. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityStringCallbackTest {

    @Test
    public void eachAppOfTheArrayBecomesAnItemAndAnUnreadableAnswerAddsNone() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartActivityStringCallback callback = new StartActivityStringCallback(home);
        callback.onResponse("[{\"name\":\"A\",\"iconUrl\":\"http://127.0.0.1/a.png\",\"link\":\"market://details?id=a\"},"
                + "{\"name\":\"B\",\"link\":\"market://details?id=b\"}]");
        assertEquals(2, StartActivity.items.size());
        assertEquals("A", StartActivity.items.get(0).name);
        assertEquals("http://127.0.0.1/a.png", StartActivity.items.get(0).iconUrl);
        assertEquals("market://details?id=b", StartActivity.items.get(1).link);
        // The second entry has no iconUrl key, so it is expected to be read as an empty string
        // rather than null.
        assertEquals("", StartActivity.items.get(1).iconUrl);
        assertEquals(2, home.adapter.getItemCount());

        callback.onResponse("<html>Not found</html>");
        assertEquals(2, StartActivity.items.size());
    }
}
