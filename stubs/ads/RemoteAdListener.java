// Stand-in for the ad SDK's internal type: the remote side told of ad clicks.
package ads;

import android.os.RemoteException;

public interface RemoteAdListener {
    void notifyAdClicked() throws RemoteException;
}
