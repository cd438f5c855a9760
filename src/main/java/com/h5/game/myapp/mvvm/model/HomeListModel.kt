/*
 * Loads game lists through two repository calls that share loadState and postData. getGame sends a
 * GameList object and tags its errors 1, while mygame takes a page number and tags its errors 2.
 * Successes from both go to the same postData with no tag, so the data itself does not show which
 * request produced it.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.eneitys.GameList
import com.h5.game.myapp.mvvm.repository.HomeListRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class HomeListModel(application: Application) :
    BaseViewModel<HomeListRepository>(application) {

    fun getGame(gameList: GameList){
        mRepository.getGame(gameList, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }

    /**
     * page is passed through unchanged, and no bounds are checked here.
     */
    fun mygame(page: Int) {
        mRepository.mygame(page, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }

}
