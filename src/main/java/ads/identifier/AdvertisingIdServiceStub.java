/*
 * Abstract Binder base for a service-side implementation of the advertising ID interface.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService, IInterface {
    public static final int FLAG = 0;
}
