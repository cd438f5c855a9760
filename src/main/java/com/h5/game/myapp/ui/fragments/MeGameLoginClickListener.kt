/*
 * Handles the play tap for one game item. Without the ISLOGIN_SUCCESS flag it shows "请先登录" and
 * opens LoginFragment; otherwise it opens PlayGameFragment with the item's play_url under
 * "playUrl".
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import android.view.View
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.utils.FragmentUtil
import org.prinolor.android.utils.PreferenceUtils

class MeGameLoginClickListener(private val adapter: MeGameAdapter, private val item: GameListBean.reList) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!PreferenceUtils.getValue(adapter.fragment.myApplication, "ISLOGIN_SUCCESS", false)) {
            adapter.fragment.toast("请先登录")
            adapter.fragment.startActivityToFragment(LoginFragment::class.java, null)
        } else {
            // A null play_url makes the tap do nothing.
            item.play_url?.let {
                val bundle = Bundle()
                bundle.putString("playUrl", it)
                FragmentUtil.startNewFragment(adapter.context, PlayGameFragment::class.java, bundle)
            }
        }
    }
}
