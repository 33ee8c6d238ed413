/*
 * Declares three remote calls: reading the advertising ID, and reading or setting the
 * limit-ad-tracking flag.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException;
}
