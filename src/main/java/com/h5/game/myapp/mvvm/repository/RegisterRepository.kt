package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.Register
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

open class RegisterRepository :BaseRepository(){
    fun register(register: Register,callBack: CallBack){
        val parma = JSONObject()
        parma["username"] = register.username
        parma["password"] = register.password
        parma["real_name"] = register.real_name
        parma["idcard"] = register.idcard
        parma["type"] = register.type
        // Every field of register is sent unchanged, including tiaokuan and appType; no check is
        // made here.
        parma["tiaokuan"] = register.tiaokuan
        parma["appType"] = register.appType
        sendPost("user/userapi/register",parma,String::class.java,true,callBack)
    }
}
