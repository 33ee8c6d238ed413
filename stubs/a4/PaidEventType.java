// Stand-in for the ad SDK's internal type: the kinds of paid event.
package a4;

public enum PaidEventType {
    OTHER
}
