// Stand-in for Dianping's mainboard (outside code, obfuscated name a_2 = MainBoard): shared
// app-wide values other SDKs read, here the current coordinates.
package com.dianping.mainboard;

public class a_2 {
    private static final a_2 instance = new a_2();
    public volatile double latitude;
    public volatile double longitude;
    public volatile double gpsLatitude;
    public volatile double gpsLongitude;

    public static a_2 a() {
        return instance;
    }

    public void c(double value) { latitude = value; }
    public void e(double value) { longitude = value; }
    public void d(double value) { gpsLatitude = value; }
    public void f(double value) { gpsLongitude = value; }
}
