// Stand-in for the ad SDK's internal type: a named setting with its default value.
package ads;

public final class ConfigFlag<T> {

    public final String name;
    public final T defaultValue;

    public ConfigFlag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
