/*
 * Client-side contract for a remote advertising-id service; every call crosses a binder and may
 * throw RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    // Get Android Advertising Id
    String getId() throws RemoteException;

    boolean setLimitAdTracking(boolean trackingEnabled) throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;
}
