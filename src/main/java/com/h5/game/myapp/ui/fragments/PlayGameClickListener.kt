/*
 * Handles a play click on a game row. Without the ISLOGIN_SUCCESS flag that LoginFragment sets, it
 * shows a toast and opens login. With the flag set, a game that has a play_url opens
 * PlayGameFragment with that url, and one without a url does nothing.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import android.view.View

import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.utils.FragmentUtil

import org.prinolor.android.utils.PreferenceUtils

class PlayGameClickListener(
    private var adapter: HomeListAdapter,
    private var item: GameListBean.reList
) : View.OnClickListener {
    override fun onClick(v: View?) {

        if (!PreferenceUtils.getValue(
                adapter.fragment!!.myApplication,
                "ISLOGIN_SUCCESS",
                false
            )
        ) {
            adapter.fragment!!.toast("请先登录")
            adapter.fragment!!.startActivityToFragment(LoginFragment::class.java, null)
        } else if (item.play_url == null) {
        } else {
            val bundle = Bundle()
            bundle.putString("playUrl", item.play_url)

            FragmentUtil.startNewFragment(adapter.getContext(), PlayGameFragment::class.java, bundle);
        }
    }
}
