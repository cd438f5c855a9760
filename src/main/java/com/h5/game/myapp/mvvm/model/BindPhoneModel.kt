/*
 * Sends phone-number requests through the repository and reports every result on loadState alone,
 * never through postData. Each callback turns a failure or a success into a state tagged 1 for
 * telsvcode or 2 for check_tel_code, so one observer can tell the two requests apart.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.BindPhoneRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class BindPhoneModel(application: Application) :
    BaseViewModel<BindPhoneRepository>(application) {

    fun telsvcode(phone: String) {
        mRepository.telsvcode(phone, object : CallBack {
            override fun onError(e: ApiException?) {
                // A null exception yields a null message, but the error state is still posted.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                loadState.postValue(getStateSuccess(1, result?.msg))
            }

        })
    }

    /**
     * Uses tag 2 for both outcomes, so its states must not be read as those of telsvcode.
     */
    fun check_tel_code(account: String, verify: String) {
        mRepository.check_tel_code(account, verify,object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                loadState.postValue(getStateSuccess(2, result?.msg))
            }

        })
    }

}
