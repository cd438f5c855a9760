/*
 * Fetches one news item's details by id and maps the reply to NoticeDesc.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.NoticeDesc
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

open class NoticeDescRepository: BaseRepository(){
    fun get_news_info(_Id:Int,callBack: CallBack){
        val param = JSONObject()
        param["id"] = _Id
        // Shares the news prefix with NewsRepository but posts a single id rather than page and
        // limit.
        sendPost("h5/Appapi/get_news_info",param,NoticeDesc::class.java,callBack)
    }
}
