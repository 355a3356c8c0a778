package com.solrelix.listenlive.bean;

/**
 * The reply of a token refresh.
 */
public class LoginDto {
    private LoginBean user;

    public LoginBean getUser() {
        return user;
    }

    public void setUser(LoginBean user) {
        this.user = user;
    }

}
