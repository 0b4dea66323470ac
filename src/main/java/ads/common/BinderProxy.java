/*
 * Base client for one Binder interface. Subclasses build a request with newParcel, which writes
 * the interface descriptor first, then hand it to transact. transact sends the code synchronously
 * (flags 0), rethrows any exception the remote side wrote, and recycles both parcels, so the
 * request must not be used again afterwards.
 */
package ads.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel newParcel() {
        Parcel in = Parcel.obtain();
        in.writeInterfaceToken(descriptor);
        return in;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    // The reply is only checked for a remote exception, then discarded.
    protected final void transact(int code, Parcel in) throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            binder.transact(code, in, out, 0);
            out.readException();
        } finally {
            in.recycle();
            out.recycle();
        }
    }
}
