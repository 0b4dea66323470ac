// Stand-in for Fabric (io.fabric.sdk.android), the crash-report SDK's host: it only remembers that
// with() ran. No network.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static boolean initialized;

    public static void with(Context context, Object... kits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
