// Stand-in for the ad SDK's internal type: base of generated record classes.
package ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedRecord {

    private static final Map<Class<?>, GeneratedRecord> defaultInstances = new ConcurrentHashMap<>();

    /** The shared default instance of a record class, made with its no-argument constructor once. */
    public static <T extends GeneratedRecord> T defaultInstanceOf(Class<T> type) throws ReflectiveOperationException {
        GeneratedRecord instance = defaultInstances.get(type);
        if (instance == null) {
            instance = type.getDeclaredConstructor().newInstance();
            defaultInstances.put(type, instance);
        }
        return type.cast(instance);
    }

    /** Runs one of the record's generated methods, chosen by number. */
    public abstract Object runMethod(int method, Object arg0, Object arg1);
}
