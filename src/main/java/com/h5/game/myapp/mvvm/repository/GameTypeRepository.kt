/*
 * Requests the game type list and maps the reply to GameType.
 */
package com.h5.game.myapp.mvvm.repository

import com.h5.game.myapp.mvvm.eneitys.GameType
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class GameTypeRepository: BaseRepository(){
    fun getType(callBack: CallBack){

        // Passes null for the parameter object, so no arguments are sent.
        sendPost("h5/Appapi/get_type",null,GameType::class.java,callBack)
    }
}
