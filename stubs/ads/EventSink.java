// Stand-in for the ad SDK's internal type: records named app events.
package ads;

public interface EventSink {
    void recordEvent(String name, String value);
}
