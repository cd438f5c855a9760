/*
 * Signs a user in by one of three routes: username and password, a WeChat authorization code
 * received over LiveEventBus, or a QQ login whose token and openid come back through
 * onActivityResult. Each route ends in a LoginModel call. A UserBeans result goes to loginSuccess,
 * which stores the user, sets the ISLOGIN_SUCCESS flag that PlayGameClickListener checks, posts to
 * LOGINIM and closes the fragment. Errors from the model are only shown as a toast.
 */
package com.h5.game.myapp.ui.fragments

import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.Observer

import com.h5.game.myapp.R
import com.h5.game.myapp.application.MyApplications
import com.h5.game.myapp.mvvm.eneitys.UserBeans
import com.h5.game.myapp.mvvm.model.LoginModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxShareManager
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import kotlinx.android.synthetic.main.fragment_login.*

import org.json.JSONObject
import org.prinolor.android.utils.PreferenceUtils
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxLogTool
import org.prinolor.android.utils.RxTool

class LoginFragment : BaseFragment<LoginModel>() {
    /**
     * Created fresh on each QQ click and kept, so that initOpenidAndToken can store the token and
     * openid on it.
     */
    private var mTencent : Tencent? = null

    override fun initView() {
        tv_register.setOnClickListener {
            startActivityToFragment(RegisterFragment::class.java, null)
        }

        img_weixin.setOnClickListener { WxShareManager.getInstance().WxLogin() }
        img_qq.setOnClickListener {
            // The QQ app id is read from preferences at click time, not when the view is set up.
            val qqAppId = PreferenceUtils.getValue(
                MyApplications.getMyApplication(),
                "QQ_APPID",
                ""
            )
            mTencent = Tencent.createInstance(qqAppId, thisContext.applicationContext,"com.tencent.sample.fileprovider")
            // Login starts only when the instance has no valid session; otherwise the click does
            // nothing more.
            if (!mTencent!!.isSessionValid) {
                mTencent!!.login(thisActivity, "all", loginListener)
            }
        }

        /**
         * 监听微信登录返回的登录code，通过此code，调用接口获取token等用户信息
         */
        LiveEventBus.get("WXCODE", ShareResp::class.java)
            .observe(this, Observer { shareResp ->
                if (!RxDataTool.isNullString(shareResp.value)) {
                    // The WeChat route passes 2 with only the code, while the QQ route in
                    // initOpenidAndToken passes 1 with the token and openid instead.
                    mViewModel.appback(2, null, null, shareResp.value)
                }
            })

        btn_login.setOnClickListener {
            val username = edit_username.text.toString().trim()
            val password = edit_password.text.toString().trim()
            // Both fields are trimmed first, so input of only spaces counts as empty and stops
            // before any request is made.
            if (RxDataTool.isNullString(username)) {
                toast("请输入手机号/用户名")
                return@setOnClickListener
            }
            if (RxDataTool.isNullString(password)) {
                toast("请输入登录密码")
                return@setOnClickListener
            }
            mViewModel.login(username, password)
        }

    }

    /**
     * Receives the QQ result both from login and from onActivityResult; a response that is not
     * JSON reaches doComplete as null and is ignored.
     */
    var loginListener: IUiListener = object : BaseUiListener() {
        override fun doComplete(values: JSONObject?) {
            if (values != null) {
                initOpenidAndToken(values)
            }
        }
    }

    override fun setTitle(): String {
        return "账户登录"
    }

    override fun dataObserver() {
        registerObserver(UserBeans::class.java).observe(this, Observer {
            loginSuccess(it)
        })
        registerObserver(UserBeans::class.java).observe(this, Observer {
            loginSuccess(it)
        })
    }

    private fun loginSuccess(user: UserBeans) {
        //保存登录信息
        PreferenceUtils.setObject(RxTool.getContext(), user)
        //登录状态变成已登录
        PreferenceUtils.setValue(
            myApplication,
            "ISLOGIN_SUCCESS",
            true
        )
        LiveEventBus.get("LOGINIM", String::class.java).post("loginOk")
        finishFramager()
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    private open class BaseUiListener : IUiListener {
        override fun onComplete(response: Any) {
             doComplete(response as? JSONObject)
        }

        protected open fun doComplete(values: JSONObject?) {}
        override fun onError(e: UiError) {
        }

        override fun onCancel() {}
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_login
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        RxLogTool.d("====", "-->onActivityResult " + requestCode + " resultCode=" + resultCode)
        // Only these two request codes are handed to Tencent's parser, which reports into
        // loginListener; every code still reaches super.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //登录授权成功的回调
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            // getString throws if a key is missing, and the catch then ends the method with no
            // model call; empty values are filtered by the check below.
            val token = jsonObject.getString("access_token");
            val expires = jsonObject.getString("expires_in");
            val openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)
            ) {
                mTencent?.setAccessToken(token, expires);
                mTencent?.setOpenId(openId);
                RxLogTool.e("======","-----expires="+expires+"---openId="+openId)
                mViewModel.appback(1,token,openId,null);
            }
        } catch (e: Exception) {
        }
    }

}
