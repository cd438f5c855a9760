/*
 * Fetches one game's details by posting its id and handing the reply, mapped to GameInfo, to the
 * caller's callback.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.GameInfo
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class GameDescRepository: BaseRepository() {
    fun getGameInfo(_id:Int,callBack: CallBack){
        val param = JSONObject()
        param["id"] = _id

        // Uses the sendPost overload without the boolean flag, unlike the user calls.
        sendPost("h5/Appapi/get_game_info", param, GameInfo::class.java,callBack)
    }
}
