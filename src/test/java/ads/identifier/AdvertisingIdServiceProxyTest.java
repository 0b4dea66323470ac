/*
 * Checks that setLimitAdTracking sends the caller's boolean over binder. A local Binder receives
 * each call, checks the interface token, records the int it reads as a boolean and replies with no
 * exception. The two calls must therefore arrive as false, then true.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {

    @Test
    public void setLimitAdTrackingSendsTheCallersChoice() throws Exception {
        List<Boolean> sent = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws if the request's token differs, which fails the call.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                sent.add(data.readInt() != 0);
                // The reply needs this header, because the caller reads an exception status from
                // the reply first.
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);
        proxy.setLimitAdTracking(false);
        proxy.setLimitAdTracking(true);
        assertEquals(Arrays.asList(false, true), sent);
    }
}
