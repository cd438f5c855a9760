/*
 * Binds a name and ID card number to the user by posting both to bind_idcard, with the reply read
 * as a String.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class VerifiedRepository: BaseRepository(){
    fun bindIdcard(name:String,idcard:String,callBack:CallBack){
        val param = JSONObject()
        param["name"] = name
        param["idcard"] = idcard
        // The key here is name, where RegisterRepository sends real_name.
        sendPost("user/userapi/bind_idcard",param,String::class.java,true,callBack)
    }
}
