/*
 * Requests one page of news, sending page and limit unchanged and mapping the reply to News.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.News
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class NewsRepository: BaseRepository() {
    fun getNews(page:Int,limit:Int,callBack: CallBack){
        val param = JSONObject()
        param["page"] = page
        param["limit"] = limit
        // No bounds are checked here, so the caller chooses the page and limit values.
        sendPost("h5/Appapi/get_news",param,News::class.java,callBack)
    }
}
