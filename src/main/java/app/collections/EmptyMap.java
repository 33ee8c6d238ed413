package app.collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The shared read-only map with no entries.
 */
public final class EmptyMap<K, V> extends AbstractMap<K, V> {
    public static final EmptyMap instance = new EmptyMap();

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.emptySet();
    }
}
