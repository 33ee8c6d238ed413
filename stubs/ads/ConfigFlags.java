// Stand-in for the ad SDK's internal type: the settings read by the ad pieces.
package ads;

public final class ConfigFlags {
    public static final ConfigFlag<Boolean> CONSENT_PRESENT = new ConfigFlag<>("consent_present", true);
    public static final ConfigFlag<Boolean> CONSENT_ABSENT = new ConfigFlag<>("consent_absent", false);
}
