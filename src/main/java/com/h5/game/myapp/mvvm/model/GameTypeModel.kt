/*
 * Requests the game type list from the repository with no arguments. A failure becomes an error
 * state tagged 1 on loadState, and a successful RxResult goes unchanged to postData.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.GameTypeRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class GameTypeModel(application: Application) :
    BaseViewModel<GameTypeRepository>(application) {

    /**
     * Failure posts error code 1; success forwards the result to postData.
     */
    fun getType(){
        mRepository.getType(object : CallBack {
            override fun onError(e: ApiException?) {
                // If e is null, the state is still posted, with a null message.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }
}
