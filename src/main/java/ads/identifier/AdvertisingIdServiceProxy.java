/*
 * Calls a remote advertising-id service over the binder passed in, naming its interface through
 * the descriptor handed to the superclass. Each method builds a request with newParcel, sends one
 * transaction code (1, 2 or 6), reads a single value from the returned reply and recycles that
 * reply itself.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends ServiceBinderProxy implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
    @Override
    public final String getId() throws RemoteException {
        Parcel out = this.transact(1, newParcel());
        String result = out.readString();
        // The reply is recycled only after the string has been read out of it.
        out.recycle();

        return result;
    }

    @Override
    public final boolean setLimitAdTracking(boolean trackingEnabled) throws RemoteException {
        // The request carries the caller's choice.
        Parcel in = newParcel();
        ParcelHelper.writeBoolean(in, trackingEnabled);
        Parcel out = this.transact(2, in);
        // The boolean comes from the reply, not from the value that was sent.
        boolean result = ParcelHelper.readBoolean(out);
        out.recycle();
        return result;
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel in = newParcel();
        // Code 6 sends no arguments of its own.
        Parcel out = transact(6, in);
        boolean result = ParcelHelper.readBoolean(out);
        out.recycle();
        return result;
    }
}
