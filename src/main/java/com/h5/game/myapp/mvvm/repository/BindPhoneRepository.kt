/*
 * Wraps two phone-binding calls under the user/user path: one posts an account with its verify
 * code for checking, and the other posts a phone number and maps the reply to TelsvCodeBean.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.TelsvCodeBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class BindPhoneRepository: BaseRepository() {
    fun check_tel_code(account:String,verify:String,callBack: CallBack){
        val param = JSONObject()
        param["account"] = account
        param["verify"] = verify
        // The reply is read as a plain String rather than a bean, and the extra true flag is
        // passed, as in telsvcode.
        sendPost("user/user/check_tel_code", param, String::class.java, true, callBack)
    }
    fun telsvcode(phone:String,callBack: CallBack){
        val param = JSONObject()
        param["phone"] = phone
        sendPost("user/user/telsvcode", param, TelsvCodeBean::class.java, true, callBack)
    }
}
