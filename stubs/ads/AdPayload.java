// Stand-in for the ad SDK's internal type: the payload of an ad notification (nothing reads it here).
package ads;

public class AdPayload {
}
