// Stand-in for the Facebook Audience Network SDK: its settings, of which there are none here.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
