/*
 * Issues two argument-free repository requests, get_haoyou and get_banner, and routes both the
 * same way: errors become loadState states and successes go to postData. The tags run against
 * declaration order, with get_banner errors carrying 1 and get_haoyou errors carrying 2.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.HomeRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class HomeModel(application: Application) :
    BaseViewModel<HomeRepository>(application) {

    fun get_haoyou(){
        mRepository.get_haoyou(object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                // Success carries no tag, so both methods' data arrive through the same postData
                // path.
                postData(result)
            }

        })
    }

    fun get_banner(){
        mRepository.get_banner(object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }
}
