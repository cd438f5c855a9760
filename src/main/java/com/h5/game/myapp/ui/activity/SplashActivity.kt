/*
 * Launch screen that sets up the HTTP client and crash reporting, then asks the view model for
 * third-party app ids using a timestamp and a signature. When an `AppId` arrives, it initialises
 * WeChat sharing and stores the QQ values in preferences. If the saved login flag is set, it
 * fetches the user info; otherwise it opens `MainActivity` after 500 ms. A `UserInfos` result with
 * `isGuest == 1` clears the user and sends the user to the login fragment; any other result opens
 * `MainActivity`. Any error toasts the message and closes the splash.
 */
package com.h5.game.myapp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.h5.game.myapp.R
import com.h5.game.myapp.application.MyApplications
import com.h5.game.myapp.mvvm.eneitys.AppId
import com.h5.game.myapp.mvvm.eneitys.UserInfos
import com.h5.game.myapp.mvvm.model.SplashModel
import com.h5.game.myapp.ui.base.BaseActivity
import com.h5.game.myapp.ui.fragments.LoginFragment
import com.h5.game.myapp.utils.AppUtils
import com.h5.game.myapp.utils.Delivery
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.comm.library.common.JConstant
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.wcy.app.lib.network.HttpUtils

import org.prinolor.android.ui.CommonActivity
import org.prinolor.android.utils.PreferenceUtils
import org.prinolor.android.utils.RxActivityTool

class SplashActivity  : BaseActivity<SplashModel>() {

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before `super.onCreate`, so it applies when the window and its
        // views are created.
        setTheme(R.style.AAppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // One debug flag drives HTTP logging and the debug mode of both crash reporters.
        val islog = AppUtils.isDebug(thisContext)
        HttpUtils.init(JConstant.getHttpUrl(), 30, 2, islog)
        JConstant.setHeardsVal("v")
        JConstant.setEncrypt(false)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", islog)
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", islog)
            // Issued only after the client and headers above are configured, so the request goes
            // out with that setup.
            mViewModel.get_third_info(AppUtils.getTime().toString(), AppUtils.getSign())
    }

    override fun dataObserver() {
        // Each `AppId` emission re-runs this setup, and the outcome decides between the user-info
        // request and going straight to the main screen.
        registerObserver(AppId::class.java).observe(this, Observer { id ->
            WxShareManager.getInstance().init(MyApplications.getMyApplication(), id.wx_appid)
            PreferenceUtils.setValue(MyApplications.getMyApplication(), "QQ_APPID", id.qq_appid)
            PreferenceUtils.setValue(MyApplications.getMyApplication(), "QQ", id.qq)
            // The login flag defaults to false when never stored, so a first launch always takes
            // the delayed path to `MainActivity`.
            if (PreferenceUtils.getValue(MyApplications.getMyApplication(), "ISLOGIN_SUCCESS", false)) {
                mViewModel.get_user_info()
            } else {
                // Waits 500 ms, then finishes the splash so that Back from `MainActivity` does not
                // return here.
                Delivery.getInstance().postDelayed(object : Runnable {
                    override fun run() {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finishActivity()
                    }
                }, 500)
            }

        })

        registerObserver(UserInfos::class.java).observe(this, Observer {
            if (it.isGuest == 1) {//用户登录过期，去登陆
                toast("登录过期，请重新登录")
                AppUtils.logoutClearUserInfo()
                val intent = Intent(thisContext, CommonActivity::class.java)
                // `NEW_TASK` allows the start from `thisContext`, and `EXCLUDE_FROM_RECENTS` keeps
                // the login screen out of the recents list.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                intent.putExtra("fragmentName", LoginFragment::class.java.name)
                startActivity(intent)
                // Closes every tracked activity, including this splash, so only the login screen
                // remains.
                RxActivityTool.finishAllActivity()
            } else {
                Delivery.getInstance().postDelayed(object : Runnable {
                    override fun run() {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finishActivity()
                    }
                }, 500)
            }
        })
    }

    /**
     * The splash does not fall through to the main screen on failure; it toasts and closes.
     */
    override fun showError(state: Int, msg: String?) {
        toast(msg)
        finishActivity()
    }


}
