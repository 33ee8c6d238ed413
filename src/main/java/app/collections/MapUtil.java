package app.collections;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.Pair;

/**
 * Small helpers for building maps.
 */
public final class MapUtil {

    /**
     * A map of each pair's first value to its second, in the pairs' order; a later pair with the
     * same key replaces the earlier value.
     */
    public static <K, V> Map<K, V> fromPairs(List<Pair<K, V>> pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /**
     * Does nothing; called where an empty map is returned.
     */
    public static void noOp() {
    }
}
