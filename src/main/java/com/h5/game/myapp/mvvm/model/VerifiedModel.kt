/*
 * Sends a name and an idcard string to the repository through bindIdcard and reports both outcomes
 * on loadState with tag 1. A failure gives an error state with the exception's displayMessage, and
 * a success gives a success state with the server's msg.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.VerifiedRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class VerifiedModel(application: Application) :
    BaseViewModel<VerifiedRepository>(application) {

    fun bindIdcard(name: String, idcard: String) {
        mRepository.bindIdcard(name, idcard,object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                // postData is not called, so only the message reaches observers.
                loadState.postValue(getStateSuccess(1, result?.msg))
            }

        })
    }

}
