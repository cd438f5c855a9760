package com.h5.game.myapp.mvvm.eneitys;

/** The reply to a verification code request, which carries no data the app reads. */
public class TelsvCodeBean {
}
