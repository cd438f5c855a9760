/*
 * Sends a registration request built from a Register object and reads the reply as a String.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.Register
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

open class RegisterRepository :BaseRepository(){
    fun register(register: Register,callBack: CallBack){
        // All seven fields are copied under keys matching their property names, and no field is
        // checked before sending.
        val param = JSONObject()
        param["username"] = register.username
        param["password"] = register.password
        param["real_name"] = register.real_name
        param["idcard"] = register.idcard
        param["type"] = register.type
        param["tiaokuan"] = register.tiaokuan
        param["appType"] = register.appType
        // Passes the true flag, as the other user calls do.
        sendPost("user/userapi/register",param,String::class.java,true,callBack)
    }
}
