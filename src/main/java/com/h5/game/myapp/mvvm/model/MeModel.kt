/*
 * Sends the logout request and reports both outcomes on loadState with tag 1. A failure gives an
 * error state carrying the exception's displayMessage, and a success gives a success state
 * carrying the server's msg.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.MeRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class MeModel(application: Application) :
    BaseViewModel<MeRepository>(application) {

    /**
     * 退出登陆
     */
    fun logout(){
        mRepository.logout(object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                // Nothing goes to postData, and only the message is kept.
                loadState.postValue(getStateSuccess(1, result?.msg))
            }

        })
    }
}
