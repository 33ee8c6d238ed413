// Stand-in for the ad SDK's internal type: where settings are read from.
package ads;

public final class ConfigRegistry {

    public static final ConfigRegistry instance = new ConfigRegistry();

    public final FlagReader flagReader = new FlagReader();

    /** Reads settings; no remote configuration exists here, so each setting has its default. */
    public static final class FlagReader {
        public <T> T read(ConfigFlag<T> flag) {
            return flag.defaultValue;
        }
    }
}
