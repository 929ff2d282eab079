// Stand-in for the Recce runtime's RecceUser: the signed-in user the host app hands to Recce.
package com.meituan.android.recce;

public class RecceUser {
    private final String userId;

    public RecceUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
