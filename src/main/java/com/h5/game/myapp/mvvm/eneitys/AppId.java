package com.h5.game.myapp.mvvm.eneitys;

/** The third-party ids: WeChat's app id, QQ's app id and the QQ number to contact. */
public class AppId {
    /**
     * Names match the reply's JSON keys; a renamed field stays null.
     */
    public String wx_appid;
    public String qq_appid;
    public String qq;
}
