/*
 * Shows one paged list of games, filtered by a type or ordered by a sorting value depending on the
 * arguments given to newInstance. initView wires the adapter and the refresh, load-more and
 * error-retry hooks. Each hook sets page and calls requestData, which asks the view model for that
 * page. The GameListBean observer in dataObserver and showError then adjust page and the shared
 * list to match the result.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.GameList
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.mvvm.model.HomeListModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.fragment_home_list.*

class HomeListFragment : BaseFragment<HomeListModel>() {
    // Assigned in initView over the same list object, so the observer's clear and addAll change
    // the rows it shows once it is notified.
    lateinit var adapter: CommonRecyclerAdapter<GameListBean.reList>
    private var isList = false
    private var thisType = "1"
    private var page = 1
    var list: MutableList<GameListBean.reList> = mutableListOf()

    companion object{
        // Arguments are read back in getStateEventKey, and thisType must parse as an integer,
        // since requestData calls toInt on it.
        fun newInstance(thisType: String, isList: Boolean): HomeListFragment {
            val fragment = HomeListFragment()
            val args = Bundle();
            args.putString("thisType", thisType)
            args.putBoolean("isList", isList)
            fragment.arguments = args
            return fragment
        }
    }

    // Besides returning thisType as the key, this loads both arguments into the fields that
    // requestData reads.
    override fun getStateEventKey(): String {
        thisType =  arguments?.getString("thisType")?:"1"
        isList = arguments?.getBoolean("isList")!!
        return thisType
    }
    override fun initView() {
        adapter = HomeListAdapter(
            this,
            thisContext,
            list,
            R.layout.item_home_game
        )
        rey_home_list.listView.layoutManager = LinearLayoutManager(thisContext)
        rey_home_list.setAdapter(adapter)
        rey_home_list.setErrorClickListener() {
            page = 1
            requestData()
        }
        rey_home_list.setOnRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh() {
                page = 1
                requestData()
            }

            override fun onRefreshLoadMore() {
                page += 1
                requestData()
            }
        })
        requestData()
    }

    private fun requestData(){
        if (page == 1) {
            rey_home_list.showLoading()
        }
        val params = GameList()
        // For example, newInstance("3", true) sends type 3, while newInstance("3", false) sends
        // sorting 3; the other field keeps whatever GameList gives it.
        if (isList){
            params.type = thisType.toInt()
        }else{
            params.sorting = thisType.toInt()
        }
        params.page = page
        mViewModel.getGame(params)
    }
    override fun dataObserver() {
        registerObserver(GameListBean::class.java).observe(this, Observer {
            rey_home_list.showView()
            rey_home_list.onRefreshComplete()
            if (page == 1) {
                list.clear()
                adapter.adaperNotifyDataSetChanged()
            }
            // An empty later page leaves the rows as they are and steps the page back, so the next
            // load-more asks for the same page again.
            if (it.relist.isNotEmpty()){
                list.addAll(it.relist)
                adapter.adaperNotifyDataSetChanged()
            } else if (page > 1) {
                page -= 1
            }
            // If no rows exist after a first-page result, page drops to 0, so a later load-more
            // steps it back to 1.
            if (list.size == 0){
                page -= 1
                rey_home_list.showEmpty()
            }

        })
    }

    // Undoes the step a failed load-more made: a failed page 3 goes back to 2, while a failed
    // first page stays at 1.
    override fun showError(state: Int, msg: String) {
        if (page > 1) {
            page -= 1
        }
        rey_home_list.onRefreshComplete()
        rey_home_list.showError(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_home_list
    }
}
