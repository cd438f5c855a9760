/*
 * Shows the personal-centre screen. initDsfHead reads the stored UserBeans from preferences and
 * fills the name, the account line and the avatar. initView wires taps on the name, verification,
 * phone binding, QQ contact and game-list entries. Logout goes through a PopLogout dialog to
 * mViewModel.logout, and its success callback clears the stored user and redraws the header. Posts
 * on the "LOGINIM" bus also redraw the header, so the screen follows logins made elsewhere.
 */
package com.h5.game.myapp.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.h5.game.myapp.R
import com.h5.game.myapp.application.MyApplications
import com.h5.game.myapp.mvvm.eneitys.UserBeans
import com.h5.game.myapp.mvvm.model.MeModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.h5.game.myapp.utils.AppUtils
import com.h5.game.myapp.widget.PopLogout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.tencent.tauth.Tencent
import com.wcy.app.lib.imageloader.ImageLoaderManager
import org.prinolor.android.utils.PreferenceUtils
import org.prinolor.android.utils.RxDataTool

/**
 * 个人中心
 */
class MeFragment : BaseFragment<MeModel>() {
    override fun getTitleId(): Int? {
        return R.id.relatvie_me
    }

    /**
     * This is an instance method, so a caller needs an existing MeFragment to get a new one; the
     * new fragment has no arguments set.
     */
    fun newInstance(): MeFragment {
        return MeFragment()
    }

    override fun initView() {
        // The header is filled first, so the name label already shows the stored user or the login
        // prompt before any tap is possible.
        initDsfHead()
        requireView().findViewById<TextView>(R.id.tv_user_name).setOnClickListener(View.OnClickListener {
            // The login screen opens only while the ISLOGIN_SUCCESS flag is false, and a missing
            // key counts as false; when that flag is set, a tap on the name does nothing.
            if (!PreferenceUtils.getValue(myApplication,"ISLOGIN_SUCCESS", false)) {
                startActivityToFragment(LoginFragment::class.java, null)
            }
        })
        requireView().findViewById<ImageView>(R.id.img_quit).setOnClickListener {
            // Outside touches and the back key cannot close the dialog, so the user must answer
            // it, and only PopLogout's onCancel path calls logout.
            XPopup.Builder(thisContext).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(object: PopLogout(thisContext){
                        override fun onCancel() {
                            mViewModel.logout();
                        }
                    }).show()
        }

        // The observer is tied to this fragment's lifecycle, and any String posted on "LOGINIM"
        // rebuilds the header from preferences, whatever its value.
        LiveEventBus.get("LOGINIM", String::class.java).observe( this, Observer<String>{
            initDsfHead()
        })

        requireView().findViewById<TextView>(R.id.tv_verified).setOnClickListener {
            startActivityToFragment(VerifiedFragment::class.java, null)
        }

        requireView().findViewById<TextView>(R.id.tv_bindphone).setOnClickListener {
            startActivityToFragment(BindPhoneFragment::class.java, null)
        }
        requireView().findViewById<TextView>(R.id.tv_contactus).setOnClickListener(View.OnClickListener {
            // The QQ_APPID preference defaults to an empty string. If Tencent reports QQ
            // installed, the chat URL is built from the stored "QQ" preference and opened with
            // ACTION_VIEW; otherwise a toast asks the user to install QQ.
            val appid = PreferenceUtils.getValue(MyApplications.getMyApplication(), "QQ_APPID", "")
            if (Tencent.createInstance(appid, thisContext.applicationContext)?.isQQInstalled(thisContext)!!) {
                val url= "mqqwpa://im/chat?chat_type=wpa&uin="+PreferenceUtils.getValue(MyApplications.getMyApplication(), "QQ","")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                toast("请安装QQ")
            }
        })

        requireView().findViewById<TextView>(R.id.tv_lxwm).setOnClickListener(View.OnClickListener {
            startActivityToFragment(MeGameFragment::class.java, null)
        })
    }

    /**
     * The state value is ignored. The message is shown, the stored user info is cleared, and
     * initDsfHead then reads the cleared preferences, so the header falls back to the login prompt
     * and the default avatar.
     */
    override fun showSuccess(state: Int, msg: String?) {
        toast(msg)
        AppUtils.logoutClearUserInfo()
        initDsfHead()
    }

    override fun showError(state: Int, msg: String?) {
        toast(msg)
    }

    /**
     * The header has three cases: a nickname shows as the name with a visible account line, so
     * nickname "Tom" and login "u123" give "Tom" and "玩家账号：u123". A login alone becomes the name
     * and the account line is hidden. With neither, "登录  |  注册" is shown. A non-empty avatar URL
     * is loaded as a circle; otherwise the bundled R.mipmap.head image is loaded with Glide.
     */
    private fun initDsfHead() {
        val user = PreferenceUtils.getObject(myApplication, UserBeans::class.java)
        if (!RxDataTool.isNullString(user.user_nickname)) {
            requireView().findViewById<TextView>(R.id.tv_user_name).text = user.user_nickname
            requireView().findViewById<TextView>(R.id.tv_user_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_user_login).text = "玩家账号：" + user.user_login
        } else if (!RxDataTool.isNullString(user.user_login)) {
            requireView().findViewById<TextView>(R.id.tv_user_name).text = user.user_login
            requireView().findViewById<TextView>(R.id.tv_user_login).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_user_login).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_user_name).text = "登录  |  注册"
        }
        if (!RxDataTool.isNullString(user.avatar)) {
            ImageLoaderManager.loadCircleImage(user.avatar, requireView().findViewById<ImageView>(R.id.img_head))
        } else {
            Glide.with(requireView().findViewById<ImageView>(R.id.img_head).context).load(R.mipmap.head).into(requireView().findViewById<ImageView>(R.id.img_head))
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_me
    }
}
