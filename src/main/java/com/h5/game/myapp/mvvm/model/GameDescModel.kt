/*
 * Fetches one game's details by id from the repository and splits the outcome. Errors go to
 * loadState as a tagged state, while a successful RxResult is passed whole to postData rather than
 * reduced to its message.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.GameDescRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class GameDescModel(application: Application) :
    BaseViewModel<GameDescRepository>(application) {

    /**
     * Failure posts error code 1 to loadState; success hands the result to postData.
     */
    fun getGameInfo(_id: Int){
        mRepository.getGameInfo(_id, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                // The result is passed on as received, null included.
                postData(result)
            }

        })
    }

}
