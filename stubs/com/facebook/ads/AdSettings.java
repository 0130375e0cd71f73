// Stand-in for the Facebook Audience Network SDK's AdSettings: only remembers test device ids.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    private static final List<String> testDevices = new ArrayList<String>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
