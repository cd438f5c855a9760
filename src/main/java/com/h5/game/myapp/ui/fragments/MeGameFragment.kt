/*
 * Lists the user's games in pages. initView sets up MeGameAdapter over the shared list inside the
 * EmptyLayout's RecyclerView. Refresh, load-more and error retry all go through requestData, which
 * calls mViewModel.mygame(page). Each GameListBean result arrives in the dataObserver observer,
 * which resets the list on page 1 and appends on later pages. A later page that comes back empty
 * or fails moves page back.
 */
package com.h5.game.myapp.ui.fragments

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.mvvm.model.HomeListModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.h5.game.myapp.widget.EmptyLayout
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.MaterialRefreshListener

class MeGameFragment : BaseFragment<HomeListModel>() {

    /**
     * The adapter holds the same list instance, so changes to list show up after
     * adaperNotifyDataSetChanged.
     */
    lateinit var adapter: CommonRecyclerAdapter<GameListBean.reList>
    /**
     * Page numbers start at 1: refresh resets to 1, and load-more increments before the request is
     * sent.
     */
    private var page = 1
    /**
     * The list is shared with the adapter and must be changed in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    var list: MutableList<GameListBean.reList> = ArrayList()


    override fun initView() {
        adapter = MeGameAdapter(this, thisContext, list, R.layout.item_home_game)
        val recyclerView: RecyclerView = requireView().findViewById<EmptyLayout>(R.id.rey_home_list).getListView()
        val linearLayoutManager = LinearLayoutManager(thisContext)
        recyclerView.layoutManager = linearLayoutManager
        requireView().findViewById<EmptyLayout>(R.id.rey_home_list).setAdapter(adapter)

        requireView().findViewById<EmptyLayout>(R.id.rey_home_list).setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestData()
            }
        })
        requireView().findViewById<EmptyLayout>(R.id.rey_home_list).setOnRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh() {
                page = 1;
                requestData()
            }

            // The page is moved forward before the request, so the request fetches the next page;
            // an empty result or an error moves it back, so the same page is asked for again on
            // the next load.
            override fun onRefreshLoadMore() {
                page++
                requestData()
            }
        })
        requestData()
    }

    private fun requestData() {
        // Only the first page swaps in the full loading view; loading later pages keeps the
        // current list visible.
        if (page == 1) {
            requireView().findViewById<EmptyLayout>(R.id.rey_home_list).showLoading()
        }
        mViewModel.mygame(page)
    }

    override fun setTitle(): String? {
        return "我的游戏"
    }

    override fun dataObserver() {
        // For each result the list view is shown again and the refresh spinner stops. Trace: with
        // page 2 returning no items, page goes back to 1 and the existing rows stay.
        registerObserver(GameListBean::class.java).observe(this, object :Observer<GameListBean>{
            override fun onChanged(t: GameListBean?) {
                requireView().findViewById<EmptyLayout>(R.id.rey_home_list).showView()
                requireView().findViewById<EmptyLayout>(R.id.rey_home_list).onRefreshComplete()
                if (page == 1) {
                    list.clear()
                    adapter.adaperNotifyDataSetChanged()
                }
                if (t!!.relist.size > 0) {
                    list.addAll(t.relist);
                    adapter.adaperNotifyDataSetChanged()
                } else if (page > 1) {
                    page--
                }
                // When no rows exist after this result, the empty view replaces the list.
                if (list.size == 0) {
                    page--
                    requireView().findViewById<EmptyLayout>(R.id.rey_home_list).showEmpty()
                }
            }

        })
    }

    /**
     * A failed load-more steps the page back, for example from 3 to 2. The error view then shows
     * msg, and its retry click calls requestData with that page.
     */
    override fun showError(state: Int, msg: String?) {
        if (page > 1) page--
        requireView().findViewById<EmptyLayout>(R.id.rey_home_list).onRefreshComplete()
        requireView().findViewById<EmptyLayout>(R.id.rey_home_list).showError(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_me_game
    }
}
