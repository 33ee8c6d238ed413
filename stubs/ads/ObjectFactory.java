// Stand-in for the ad SDK's internal type: makes an object on request.
package ads;

public interface ObjectFactory {
    Object get();
}
