/*
 * Fetches banner data as HomeBean and a game list as GameListBean, each with no request
 * parameters.
 */
package com.h5.game.myapp.mvvm.repository

import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.mvvm.eneitys.HomeBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

open class HomeRepository : BaseRepository() {
    fun get_banner(callBack: CallBack) {
        sendPost("h5/Appapi/get_banner", null, HomeBean::class.java, callBack);
    }

    /**
     * Reuses GameListBean, the same reply type as the list calls in HomeListRepository.
     */
    fun get_haoyou(callBack: CallBack) {
        sendPost(
            "h5/Appapi/get_haoyou", null, GameListBean::class.java, callBack
        )
    }
}
