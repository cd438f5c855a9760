/*
 * Game search screen: text submitted from edit_search goes to requestData, which wraps the keyword
 * and the page in a GameList and asks the view model for results. The GameListBean observer swaps
 * the whole displayed list for each response and shows the empty state when nothing matches. The
 * adapter draws from the same list object, and tapping a row opens GameDescFragment with that
 * game's id.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.GameList
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.mvvm.eneitys.GameListBean.reList
import com.h5.game.myapp.mvvm.model.HomeListModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.h5.game.myapp.utils.EtUtils
import com.wcy.app.lib.imageloader.ImageLoaderManager
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_search_list.*

class SearchFragment : BaseFragment<HomeListModel>() {

    // 游戏列表数据
    lateinit var adapter: CommonRecyclerAdapter<GameListBean.reList>
    // No code in this class changes the value, so every search asks for page 1.
    private var page: Int = 1
    // This is the adapter's backing list. The observer clears and refills it in place and then
    // notifies the adapter.
    var list: MutableList<reList> = arrayListOf()

    override fun setTitle(): String? = "搜索游戏"

    override fun initView() {
        adapter = object : CommonRecyclerAdapter<reList>(getThisContext(), list, R.layout.item_home_game) {
            override fun convert(helper: ViewRecyclerHolder, item: reList) {
                ImageLoaderManager.loadRoundCornerImage(
                        item.g_pic,
                        20,
                        helper.getView(R.id.img_hot)
                )
                helper.setText(R.id.tv_game_name, item.gamename)
                helper.setText(R.id.tv_game_type, item.type_name)
                helper.setText(R.id.tv_desc, item.des)
                // The game id is passed under the "_ID" key for GameDescFragment to read.
                helper.convertView.setOnClickListener {
                    var bundle = Bundle()
                    bundle.putInt("_ID", item.id)
                    startActivityToFragment(GameDescFragment::class.java, bundle)
                }
            }
        }


        rey_home_list.listView.layoutManager = LinearLayoutManager(getThisContext())
        rey_home_list.setAdapter(adapter)
        //点击事件
        rey_home_list.setErrorClickListener {
            requestData(edit_search.text.toString().trim())
        }

        // The first callback receives the submitted search text. The second does nothing, and
        // activity!! requires the fragment to be attached.
        EtUtils.setSearchEt(edit_search, {
            requestData(it)
        }, {

        }, activity!!)

    }

    private fun requestData(keyword: String) {
        // Each search covers the list with the loading state until the observer or showError
        // replaces it.
        rey_home_list.showLoading()
        var params = GameList().apply {
            this.keyword = keyword
            this.page = this@SearchFragment.page
        }
        mViewModel.getGame(params)
                
    }

    override fun dataObserver() {
        // Every response replaces the list instead of adding to it. For example, a search with 3
        // hits followed by one with 0 clears the rows and shows the empty state.
        registerObserver(GameListBean::class.java).observe(this, Observer {
            rey_home_list.showView()
            list.clear()
            adapter.adaperNotifyDataSetChanged()
            if (it.relist.size > 0) {
                list.addAll(it.relist)
                adapter.adaperNotifyDataSetChanged()
            }
            if (list.size == 0) {
                rey_home_list.showEmpty()
            }
        })
    }


    override fun showError(code: Int, error: String?) {
        // Shows the error state, and its retry click calls requestData again.
        rey_home_list.showError(error)
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_search_list

}
