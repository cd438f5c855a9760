/*
 * Hands WeChat's incoming intent to the shared API, which calls back onReq or onResp. onCreate
 * handles the launching intent and finishes at once, and onNewIntent handles later ones. If the
 * manager has no api, nothing is handled. Only a successful SendAuth reply is forwarded, its code
 * wrapped in a ShareResp. Failures, cancels and other response types are dropped.
 */
package com.h5.game.myapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxShareManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/** Takes WeChat's answers; a sign-in's code goes to the "WXCODE" event that LoginFragment waits for. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxShareManager.getInstance().api?.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the newest one.
        setIntent(intent)
        WxShareManager.getInstance().api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get("WXCODE", ShareResp::class.java).post(ShareResp().apply { value = resp.code })
        }
    }
}
