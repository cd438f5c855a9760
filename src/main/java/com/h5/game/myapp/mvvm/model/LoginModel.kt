/*
 * Runs two sign-in requests through the repository. appback forwards a type number and three
 * optional strings unchanged and tags its errors 1, while login forwards a username and password
 * and tags its errors 2. Both send a successful RxResult to postData and a failure's
 * displayMessage to loadState.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.LoginRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class LoginModel(application: Application) :
    BaseViewModel<LoginRepository>(application) {

    /**
     * accesstoken, openid and code are nullable and are passed on here without any null check.
     */
    fun appback(type: Int, accesstoken: String?, openid: String?, code: String?){
        mRepository.appback(type, accesstoken, openid, code,object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }

    fun login(username: String, password: String){
        mRepository.login(username, password ,object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }

}
