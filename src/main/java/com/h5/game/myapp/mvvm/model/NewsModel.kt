/*
 * Fetches one page of the message list. page and limit go to the repository unchanged. A failure
 * posts an error state tagged 1, and a success passes the whole RxResult to postData.
 */
package com.h5.game.myapp.mvvm.model

import android.app.Application

import com.h5.game.myapp.mvvm.repository.NewsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.wcy.app.lib.network.exception.ApiException

class NewsModel(
    application: Application
) : BaseViewModel<NewsRepository>(application){

    /**
     * 消息列表
     */
    fun getNews(
        page: Int,
        limit: Int
    ){
        // No range checks on page or limit happen here.
        mRepository.getNews(page, limit, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                postData(result)
            }

        })
    }
}
