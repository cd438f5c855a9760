/*
 * Submits a Register object to the repository and reports both outcomes on loadState with tag 1.
 * Neither branch calls postData, so observers get only the server message and never the RxResult
 * itself.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.eneitys.Register
import com.h5.game.myapp.mvvm.repository.RegisterRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class RegisterModel(application: Application) :
    BaseViewModel<RegisterRepository>(application) {

    fun register(register: Register){
        mRepository.register(register, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                // result?.msg yields null if the callback delivers no result.
                loadState.postValue(getStateSuccess(1, result?.msg))
            }

        })
    }
}
