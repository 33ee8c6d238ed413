// Stand-in for the ad SDK's internal type: provides a value of one type.
package ads;

public interface TypedProvider<T> {
    T get();
}
