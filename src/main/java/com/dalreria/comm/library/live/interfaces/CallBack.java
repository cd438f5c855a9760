/*
 * Receives the outcome of a BaseRepository request, either a failure or the parsed result.
 */
package com.dalreria.comm.library.live.interfaces;

import com.dalreria.comm.library.live.RxResult;
import com.wcy.app.lib.network.exception.ApiException;

public interface CallBack {
    void onError(ApiException e);

    void onNext(RxResult result);
}
