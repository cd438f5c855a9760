/*
 * Logs the user out by posting type app to the logout endpoint, with the reply read as a String.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class MeRepository: BaseRepository(){

    fun logout(callBack: CallBack){
        val param = JSONObject()
        param["type"] = "app"
        sendPost("user/userapi/logout",param,String::class.java,true,callBack)
    }
}
