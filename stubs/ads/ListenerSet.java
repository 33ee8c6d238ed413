// Stand-in for the ad SDK's internal type: a set of listeners that one event is sent to.
package ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds listeners of one kind and sends each dispatched call to every one of them, in order.
 */
public class ListenerSet<T> {

    /** One call made on a listener. */
    public interface Call<T> {
        void apply(T listener);
    }

    public final List<T> listeners;

    public ListenerSet(Collection<T> listeners) {
        this.listeners = new ArrayList<>(listeners);
    }

    public void dispatch(Call<T> call) {
        for (T listener : listeners) {
            call.apply(listener);
        }
    }
}
