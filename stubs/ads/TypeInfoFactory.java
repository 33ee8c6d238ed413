// Stand-in for the ad SDK's internal type: gives the TypeInfo of record classes it supports.
package ads;

public interface TypeInfoFactory {
    TypeInfo messageInfoFor(Class<?> messageType);

    boolean isSupported(Class<?> messageType);
}
