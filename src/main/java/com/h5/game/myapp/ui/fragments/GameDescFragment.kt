/*
 * Detail screen for one game, identified by the `_ID` argument. It shows a loading state in
 * `EmptyLayout` and asks the view model for that game's info. The `GameInfo` observer fills in the
 * icon, name, description, and the HTML rebate and benefit texts, builds a horizontal screenshot
 * list, and stores `play_url` for the play button. The play button sends logged-out users to the
 * login fragment, and otherwise opens `PlayGameFragment` with that URL. Errors appear in
 * `EmptyLayout`, whose error click repeats the request.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.GameInfo
import com.h5.game.myapp.mvvm.model.GameDescModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.h5.game.myapp.widget.EmptyLayout
import com.wcy.app.lib.imageloader.ImageLoaderManager
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.PreferenceUtils

class GameDescFragment : BaseFragment<GameDescModel>() {
    /**
     * Null only when the fragment has no arguments; with arguments but no `_ID` key, `getInt`
     * yields 0.
     */
    private var _id: Int? = null
    /**
     * Stays null until the first `GameInfo` arrives.
     */
    var playUrl: String? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_game_desc
    }


    override fun initView() {
        _id = if (arguments != null) requireArguments().getInt("_ID") else null
        requireView().findViewById<Button>(R.id.btn_play).setOnClickListener {
            if (!PreferenceUtils.getValue(myApplication, "ISLOGIN_SUCCESS", false)) {
                toast("请先登录")
                startActivityToFragment(LoginFragment::class.java, null)
            } else {
                // A tap before the game info has loaded does nothing, because no URL is known yet.
                if (playUrl != null) {
                    val bundle = Bundle()
                    bundle.putString("playUrl", playUrl)
                    startActivityToFragment(PlayGameFragment::class.java, bundle)
                }
            }
        }

        // The retry reuses the same request path, so it shows the loading state again first.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestData()
            }
        })
        requestData()
    }


    private fun requestData() {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
        // With a null `_id`, no request is sent and the loading state stays on screen.
        _id?.let { mViewModel.getGameInfo(it) }
    }

    override fun dataObserver() {
        registerObserver(GameInfo::class.java).observe(this, Observer { info ->
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showView()
            // Rounded-corner icon with radius argument 20; the screenshots below use the same
            // value.
            ImageLoaderManager.loadRoundCornerImage(info.icon, 20, requireView().findViewById<ImageView>(R.id.img_user_ic))

            requireView().findViewById<TextView>(R.id.tv_gamename).text = info.gamename
            requireView().findViewById<TextView>(R.id.tv_des).text = info.des
            playUrl = info.play_url
            // The two-argument `Html.fromHtml` exists from API 24, where flag 0 is legacy mode;
            // older devices use the one-argument form. On API 24+ only, the rebate label is itself
            // HTML in black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.tv_fanli).text = TextUtils.concat(Html.fromHtml("<font color='#000'>游戏返利：</font>", 0), Html.fromHtml(info.fanli, 0))
                requireView().findViewById<TextView>(R.id.tv_fuli).text = TextUtils.concat("游戏福利：", Html.fromHtml(info.fuli, 0))
            } else {
                requireView().findViewById<TextView>(R.id.tv_fanli).text = TextUtils.concat("游戏返利：", Html.fromHtml(info.fanli))
                requireView().findViewById<TextView>(R.id.tv_fuli).text = TextUtils.concat("游戏福利：", Html.fromHtml(info.fuli))
            }
            // A new adapter is built on every `GameInfo` emission, replacing the previous one
            // along with its photo list.
            val commonRecyclerAdapter: CommonRecyclerAdapter<*> = object : CommonRecyclerAdapter<GameInfo.Photos>(thisContext, info.photos, R.layout.item_game_img) {
                override fun convert(helper: ViewRecyclerHolder, item: GameInfo.Photos) {
                    ImageLoaderManager.loadRoundCornerImage(item.url, 20, helper.getView(R.id.img_game) as ImageView)
                }
            }
            val linearLayoutManager = LinearLayoutManager(thisContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.recy_img).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.recy_img).adapter = commonRecyclerAdapter
            // Called after the adapter is attached, so the list draws the current photos.
            commonRecyclerAdapter.adaperNotifyDataSetChanged()
        })
    }

    override fun showError(state: Int, msg: String?) {
        // Replaces the loading view with the message, and its error click triggers `requestData`
        // again.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
    }
}
