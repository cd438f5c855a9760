/*
 * AppUtils clears the stored user by saving an empty instance.
 */
package com.h5.game.myapp.mvvm.eneitys;

/** The logged-in user. */
public class UserBeans {
    public String user_nickname;
    public String user_login;
    public String avatar;
}
