/*
 * Builds paged game-list queries: getGame copies the five filter fields of a GameList into the
 * request, while mygame sends only a page number, and both map the reply to GameListBean.
 */
package com.h5.game.myapp.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.h5.game.myapp.mvvm.eneitys.GameList
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class HomeListRepository: BaseRepository() {
    fun getGame(gameList: GameList,callBack:CallBack ){
        // Fields are copied as they are, so whatever GameList holds goes into the parameter object
        // unchanged.
        val param = JSONObject()
        param["type"] = gameList.type//游戏类型
        param["sorting"] = gameList.sorting//排列
        param["page"] = gameList.page//页码
        param["limit"] = gameList.limit//每页显示条数
        param["keyword"] = gameList.keyword//搜索关键词
        sendPost("h5/Appapi/get_game",param,GameListBean::class.java,callBack)
    }

    fun mygame(page: Int,callBack: CallBack){
        // Only the page is sent here, with no limit, unlike getGame.
        val param = JSONObject()
        param["page"] = page
        sendPost("/h5/appapi/mygame",param,GameListBean::class.java,callBack)
    }
}
