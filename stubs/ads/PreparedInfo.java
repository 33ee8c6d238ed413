// Stand-in for the ad SDK's internal type: what an ad reports once prepared (nothing reads it here).
package ads;

public class PreparedInfo {
}
