/*
 * Builds the home screen: an image banner, two HomeListFragment pages switched by a radio group, a
 * grid of recommended games and a search entry. Loading is chained: requestData asks only for the
 * banner, and the HomeBean observer starts the banner and then requests the recommended list. The
 * GameListBean observer refills ListHaoyou, the list the grid adapter was built on, and notifies
 * that adapter. A banner click opens PlayGameFragment with the page's url, and a grid item opens
 * GameDescFragment with the game's id.
 */
package com.h5.game.myapp.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.h5.game.myapp.R
import com.h5.game.myapp.adapter.MyGridCommonAdapter
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.mvvm.eneitys.HomeBean
import com.h5.game.myapp.mvvm.model.HomeModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.h5.game.myapp.utils.FragmentUtil
import com.dalreria.comm.library.adapter.FragmentTabAdapter
import com.wcy.app.lib.imageloader.ImageLoaderManager
import com.wcy.app.lib.refreshlayout.ViewHolder
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment() : BaseFragment<HomeModel>() {
    fun newInstance(): HomeFragment{
        return HomeFragment()
    }


    override fun getTitleId(): Int? {

        return R.id.relatvie
    }

    override fun initView() {
        super.initView()

        emptyLayout.setErrorClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requestData()
            }

        })
        // The request only starts the load; results arrive later through the observers registered
        // in dataObserver.
        requestData()

        // Clearing first keeps a repeated initView from adding the two pages twice.
        fragments.clear()
        fragments.add(HomeListFragment.newInstance("1", false))
        fragments.add(HomeListFragment.newInstance("0", false))
        // The instance is not kept in a field; it gets the child fragment manager, the page list,
        // the container id and the radio group.
        FragmentTabAdapter(
            childFragmentManager,
            fragments,
            R.id.fl_content1,
            radio_group_ss
        )

        // The grid is attached now with an empty list and fills in once the recommended games
        // arrive.
        initRecommendGame()

        tv_search.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                startActivityToFragment(SearchFragment::class.java,null)
            }

        })
    }

    //推荐游戏
    var adapter:MyGridCommonAdapter<GameListBean.reList>?=null
    internal var fragments: MutableList<Fragment> = ArrayList()
    // The observer changes this list in place rather than reassigning it, then calls
    // notifyDataSetChanged on the adapter.
    internal var ListHaoyou: MutableList<GameListBean.reList> = ArrayList()

    private fun initRecommendGame() {
        adapter = object: MyGridCommonAdapter<GameListBean.reList>(
            this.thisContext,
            ListHaoyou,
            R.layout.item_home_hot){
            override fun convert(
                helper: ViewHolder,
                item: GameListBean.reList
            ) {
                helper.setText(R.id.tv_hot_name, item.gamename)
                ImageLoaderManager.loadRoundCornerImage(item.g_pic, 20, helper.getView(R.id.img_hot))
                // The listener is set again on every bind, so a reused row opens the game it
                // currently shows.
                helper.getConvertView().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val bundle=Bundle()
                        // The game id travels under the key "_ID".
                        bundle.putInt("_ID",item.id)
                        startActivityToFragment(GameDescFragment::class.java,bundle)
                    }
                })

            }

        }
        rey_recommend.adapter = adapter
    }


    private fun requestData() {
        emptyLayout.showLoading()
        // Only the banner is requested here; the recommended games are requested after the banner
        // result arrives.
        mViewModel.get_banner()
    }

    override fun dataObserver() {
        registerObserver(HomeBean::class.java).observe(this, Observer { bean ->
            emptyLayout.showView()
            banner.setPages(bean.relist, MZHolderCreator<MZViewHolder<*>> { BannerViewHolder() })
            banner.start()
            // If the banner request fails, this call is never reached and the grid stays empty.
            mViewModel.get_haoyou()

        })

        registerObserver(GameListBean::class.java).observe(this, Observer { bean ->
            if(bean.relist.size>=0){
                // Clear followed by addAll replaces the whole contents, so stale games do not
                // remain.
                ListHaoyou.clear()
                ListHaoyou.addAll(bean.relist)
                // The null check covers a result arriving before initRecommendGame has created the
                // adapter.
                if(adapter!=null)
                    adapter!!.notifyDataSetChanged()

            }

        })

    }

    override fun onPause() {
        super.onPause()
        // 停止翻页
        banner.pause()
    }


    override fun showError(state: Int, msg: String?) {
        // State 1 replaces the page with the empty view and its message; any other state only
        // shows a toast and keeps the current content.
        if (state == 1) {
            emptyLayout.showEmpty(msg)
        } else {
            toast(msg)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_home
    }


    // As a nested class without inner, the holder has no reference to the fragment, so it opens
    // the play page through FragmentUtil with the context it is given.
    internal class BannerViewHolder : MZViewHolder<HomeBean.reList> {
        /**
         * Set in createView and read in onBind, so each holder binds only to the view it created.
         */
        private var mImageView: ImageView? = null

        override fun createView(context: Context): View {
            // 返回页面布局
            val view = LayoutInflater.from(context).inflate(R.layout.layout_banner, null)
            mImageView = view.findViewById<ImageView>(R.id.banner_image)
            return view
        }

        override fun onBind( context: Context,position: Int, data: HomeBean.reList) {
            // 数据绑定
            ImageLoaderManager.loadImage(data.pic, mImageView)

            mImageView?.setOnClickListener {
                val bundle= Bundle()
                // The page's url travels under the key "playUrl".
                bundle.putString("playUrl",data.url)
                FragmentUtil.startNewFragment(context, PlayGameFragment::class.java, bundle)

            }
        }
    }
}
