package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Like ads.common.BinderProxy, but transact hands the reply to the caller, who recycles it.
 */
public class ServiceBinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected ServiceBinderProxy(IBinder binder, String descriptor) {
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

    // The request parcel is recycled here; the reply is recycled only on failure.
    protected final Parcel transact(int code, Parcel in) throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            binder.transact(code, in, out, 0);
            out.readException();
            return out;
        } catch (RemoteException | RuntimeException e) {
            out.recycle();
            throw e;
        } finally {
            in.recycle();
        }
    }
}
