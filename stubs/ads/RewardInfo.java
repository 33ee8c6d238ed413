// Stand-in for the ad SDK's internal type: the reward an ad grants (nothing reads it here).
package ads;

public class RewardInfo {
}
