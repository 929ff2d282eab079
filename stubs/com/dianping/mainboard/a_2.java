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

    // The signed-in user's values, and the login state.
    public volatile boolean login;
    public volatile int loginSource;
    public volatile long userId = -1;
    public volatile String userName;
    public volatile String token;
    public volatile String avatarUrl;
    public volatile String phone;

    public void b(boolean value) { login = value; }
    public void i(int value) { loginSource = value; }
    public void m(long value) { userId = value; }
    public void n(String value) { userName = value; }
    public void k(String value) { token = value; }
    public void l(String value) { avatarUrl = value; }
    public void h(String value) { phone = value; }
}
