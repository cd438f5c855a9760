/*
 * Loads one notice's details by integer id, passing _Id straight to the repository's
 * get_news_info. A failure posts an error state tagged 1 with the exception's displayMessage, and
 * a success hands the RxResult to postData.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.NoticeDescRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class NoticeDescModel(application: Application) :
    BaseViewModel<NoticeDescRepository>(application) {

    /**
     *公告详情
     */
    fun get_news_info(_Id: Int) {
        mRepository.get_news_info(_Id, object : CallBack {
            override fun onError(e: ApiException?) {
                // A null exception still posts the error state, with a null message.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }
}
