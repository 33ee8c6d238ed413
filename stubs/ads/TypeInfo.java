// Stand-in for the ad SDK's internal type: the description of a generated record type.
package ads;

public interface TypeInfo {
}
