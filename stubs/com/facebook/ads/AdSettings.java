// Stand-in for Facebook's AdSettings.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceId) {
        // The id is only stored.
        testDevices.add(deviceId);
    }
}
