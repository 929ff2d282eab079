// Stand-in for Meituan passport's user record (outside code).
package com.meituan.passport.pojo;

public class User {
    public long id;
    public String username;
    public String token;
}
