/*
 * Makes two requests through the repository. get_third_info sends a time string and a sign string
 * and tags its errors 1, while get_user_info takes no arguments and tags its errors 2. Both
 * forward a successful RxResult to postData, their shared success path.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.SplashRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class SplashModel(application: Application) :
    BaseViewModel<SplashRepository>(application) {

    /**
     * time and sign are passed as given, and no value is built or checked here.
     */
    fun get_third_info(time: String, sign: String) {
        mRepository.get_third_info(time, sign, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }

    fun get_user_info() {
        mRepository.get_user_info(object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }
}
