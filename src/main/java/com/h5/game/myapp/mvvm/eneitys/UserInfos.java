package com.h5.game.myapp.mvvm.eneitys;

/** The session check: isGuest 1 when the login is no longer live. */
public class UserInfos {
    /**
     * An absent isGuest reads as 0, not 1.
     */
    public int isGuest;
}
