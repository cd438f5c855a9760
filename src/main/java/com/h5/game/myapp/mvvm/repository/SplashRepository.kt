/*
 * Posts a time and sign pair to fetch data read as AppId, and separately fetches the user's info
 * as UserInfos.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.AppId
import com.h5.game.myapp.mvvm.eneitys.UserInfos
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SplashRepository : BaseRepository() {
    fun get_third_info(time: String, sign: String, callBack: CallBack) {
        val param = JSONObject()
        // The time and sign values are passed through as given and are not computed or checked
        // here.
        param["time"] = time
        param["sign"] = sign
        sendPost("h5/Appapi/get_third_info", param, AppId::class.java, callBack)
    }

    fun get_user_info(callBack: CallBack) {
        val param = JSONObject()
        param["atype"] = "app"
        // The gid value is fixed inside the path string rather than added to param, while atype
        // goes in param.
        sendPost("user/userapi/user_info?gid=0", param, UserInfos::class.java, callBack)
    }
}
