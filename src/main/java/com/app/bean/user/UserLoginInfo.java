/*
 * Holds a login result: the Token string and its Expires value as an int, both stored unchecked.
 */
package com.app.bean.user;

public class UserLoginInfo {
    private String Token;
    private int Expires;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getExpires() {
        return Expires;
    }

    public void setExpires(int expires) {
        Expires = expires;
    }
}
