package com.h5.game.myapp.mvvm.eneitys;

/** A new account with its real name and ID number. */
public class Register {
    /**
     * Every field is a string, type and appType included, and stays null until set.
     */
    public String username;
    public String password;
    public String real_name;
    public String idcard;
    public String type;
    public String tiaokuan;
    public String appType;
}
