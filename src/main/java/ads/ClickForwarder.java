/*
 * Forwards an ad click to the remote listener in delegate when one is set, and logs a
 * RemoteException as a warning instead of throwing it; any writer of delegate must hold this
 * instance's lock, which onAdClicked also takes.
 */
package ads;

import android.os.RemoteException;

import javax.annotation.concurrent.GuardedBy;

public final class ClickForwarder implements AdClickListener {

  @GuardedBy("this")
  public RemoteAdListener delegate;

  @Override
  public final synchronized void onAdClicked() {
    if (delegate != null) {
      try {
        delegate.notifyAdClicked();
      } catch (RemoteException e) {
        y3.AdUtils.logWarning("Remote Exception at onAdClicked.", e);
      }
    }
  }
}
