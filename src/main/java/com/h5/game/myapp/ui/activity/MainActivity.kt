/*
 * Hosts the app's four main tab fragments in a bottom bar, built once on the first window focus
 * rather than in onCreate. The `isInit` flag guards this setup, and the fragments are then handed
 * to `BottomBarLayout` together with the content container id.
 */
package com.h5.game.myapp.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.h5.game.myapp.R
import com.h5.game.myapp.ui.base.BaseActivity
import com.h5.game.myapp.ui.fragments.GamesFragment
import com.h5.game.myapp.ui.fragments.HomeFragment
import com.h5.game.myapp.ui.fragments.MeFragment
import com.h5.game.myapp.ui.fragments.NoticeFragment
import com.dalreria.comm.library.live.BaseViewModel
import com.wcy.app.lib.imageloader.ImageLoaderManager

import java.util.ArrayList

import org.prinolor.android.view.bottomBar.BottomBarLayout

class MainActivity : BaseActivity<BaseViewModel<*>>() {


    /**
     * Filled exactly once, in the order Home, Games, Notice, Me, and passed to `setFragments` in
     * that order.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setView(R.layout.activity_mains, "")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus is gained again after every dialog or returning activity, so without the `isInit`
        // check the list would gain duplicate fragments on each refocus.
        if (hasFocus && !isInit) {
            isInit = true
            fragments.add(HomeFragment().newInstance())
            fragments.add(GamesFragment().newInstance())
            fragments.add(NoticeFragment().newInstance())
            fragments.add(MeFragment().newInstance())
            // The cast throws `ClassCastException` if `thisActivity` is not an
            // `AppCompatActivity`; `vp_content` is the container the bar places its fragments
            // into.
            findViewById<BottomBarLayout>(R.id.bottomBarLayout).setFragments(thisActivity as AppCompatActivity,
                    R.id.vp_content,
                    fragments)
            ImageLoaderManager.setPlaceholderImage(R.mipmap.ic_launcher)
        }
    }

}
