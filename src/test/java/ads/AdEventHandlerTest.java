/*
 * Tests how AdEventHandler passes stop and destroy on to the lifecycle listeners, by recording
 * each listener call as a string in events.
 */
package ads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import t3.LifecycleEvents;

public class AdEventHandlerTest {

    private final List<String> events = new ArrayList<>();
    /**
     * The only listener, so events holds exactly what the handler forwarded, in order.
     */
    private final LifecycleState lifecycleState = new LifecycleState(Collections.singletonList(
            new LifecycleEvents.Listener() {
                @Override
                public void onStarted() {
                    events.add("started");
                }

                @Override
                public void onRestarted() {
                    events.add("restarted");
                }

                @Override
                public void onStopped() {
                    events.add("stopped");
                }
            }));
    /**
     * Only the lifecycle state is given; these tests expect onStop and onDestroy to need nothing
     * else.
     */
    private final AdEventHandler handler =
            new AdEventHandler(null, null, null, null, null, null, lifecycleState, null, null);

    @Test
    public void onStop_forwardsOnlyTheFirstStop() {
        handler.onStop();
        handler.onStop();

        // The second stop adds nothing to events.
        assertEquals(Collections.singletonList("stopped"), events);
    }

    @Test
    public void onDestroy_forwardsStoppedEvenAfterAStop() {
        handler.onStop();
        handler.onDestroy();
        handler.onStop();

        // Three calls but two events: the stop after destroy is expected to add nothing.
        assertEquals(List.of("stopped", "stopped"), events);
    }
}
