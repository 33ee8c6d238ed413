/*
 * Client-side Binder proxy that turns each interface method into a transaction on the wrapped
 * IBinder. Each call builds a request parcel headed by the interface token and sends it through
 * transact with a fixed code. It then reads one value from the reply and recycles the reply. Code
 * 1 fetches the ID, 6 reads the tracking flag and 2 sets it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {
    public final IBinder remote;
    public final String descriptor;

    public AdvertisingIdServiceProxy(IBinder binder) {
        this.remote = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        // The token lets the remote side check that the request is meant for this descriptor's
        // interface.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // Sends the call and returns the reply; the request parcel is always recycled
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so
            // callers see remote failures before they read a result.
            reply.readException();
        } catch (RuntimeException runtimeException) {
            reply.recycle();
            throw runtimeException;
        } finally {
            data.recycle();
        }
        // On success the reply is returned unrecycled, so each caller reads its value from it and
        // then recycles it.
        return reply;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel parcel = this.transact(1, this.obtainData());
        // Code 1's reply carries one string, the ID.
        String id = parcel.readString();
        parcel.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = this.transact(6, this.obtainData());
        int n = Constants.DEFAULT;
        // A nonzero int in the reply means tracking is limited; for example, 1 gives true and 0
        // gives false.
        boolean enabled = parcel.readInt() != 0;
        parcel.recycle();
        return enabled;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = this.obtainData();
        int n = Constants.DEFAULT;
        // Always writes 1, whatever the value of enabled.
        parcel.writeInt(1);
        parcel = this.transact(2, parcel);
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }
}
