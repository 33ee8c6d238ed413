// Stand-in for the ad SDK's internal type: the result an ad reports (nothing reads it here).
package ads;

public class ResultInfo {
}
