package com.h5.game.myapp.utils

import android.content.Context
import android.content.pm.ApplicationInfo

import com.h5.game.myapp.application.MyApplications
import com.h5.game.myapp.mvvm.eneitys.UserBeans

import org.prinolor.android.utils.PreferenceUtils

import java.security.MessageDigest

/**
 * getSign hashes only the current second, so calls within one second give the same value. It is
 * always 32 hex digits, since %02x pads each byte.
 */
object AppUtils {

    fun isDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Seconds since the epoch. */
    fun getTime(): Long = System.currentTimeMillis() / 1000

    /** The request's signature: the MD5 of the current time in seconds, in hex. */
    fun getSign(): String = MessageDigest.getInstance("MD5").digest(getTime().toString().toByteArray())
        .joinToString("") { "%02x".format(it) }

    /** Forgets the stored user and the login flag. */
    fun logoutClearUserInfo() {
        // Stores an empty UserBeans instead of removing it, so later reads get an object with null
        // fields.
        PreferenceUtils.setObject(MyApplications.getMyApplication(), UserBeans())
        PreferenceUtils.setValue(MyApplications.getMyApplication(), "ISLOGIN_SUCCESS", false)
    }
}
