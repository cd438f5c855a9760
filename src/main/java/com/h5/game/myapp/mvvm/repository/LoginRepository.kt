/*
 * Signs a user in either through a QQ or WeChat callback or with a username and password. Both
 * paths post to the server with the true flag and map the reply to UserBeans.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.UserBeans
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class LoginRepository : BaseRepository() {
    fun appback(
        type: Int,
        accesstoken: String?,
        openid: String?,
        code: String?,
        callBack: CallBack
    ) {
        val param = JSONObject()
        // Starts empty, but both branches below assign an endpoint, so it is never sent empty.
        var interface_str = ""
        // Only type 1 takes the QQ path; any other value, such as 0 or 2, sends code to the WeChat
        // endpoint and ignores accesstoken and openid.
        if (type == 1) {
            param["accesstoken"] = accesstoken//QQ登录backkey参数 accesstoken
            param["openid"] = openid//QQ登录backkey参数 openid
            interface_str = "game/Qqcon/appback"
        } else {
            param["code"] = code//微信登录backkey参数 code
            interface_str = "game/Wxcon/appback"
        }
        sendPost(interface_str, param, UserBeans::class.java, true, callBack)
    }

    fun login(
        username: String,
        password: String,
        callBack: CallBack
    ) {
        val param = JSONObject()
        param["username"] = username//用户名
        param["password"] = password//用户密码
        param["type"] = "app"//默认不变
        sendPost("user/userapi/login", param, UserBeans::class.java, true, callBack)
    }
}
