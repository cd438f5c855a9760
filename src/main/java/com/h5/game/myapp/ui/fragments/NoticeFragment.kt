/*
 * Shows a paged list of notices in a pull-to-refresh layout, and tapping a row opens its detail
 * screen. initView attaches the listeners and the adapter, then asks for the first page.
 * requestData sends the current page and limit to the view model. The News observer receives each
 * result: it clears the list on page one, appends rows for later pages, and moves page back when
 * nothing comes. The counter page and the list datas are shared by these callbacks, and the
 * adapter draws directly from datas.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.News
import com.h5.game.myapp.mvvm.model.NewsModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.MaterialRefreshListener
import com.wcy.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_notices.*

class NoticeFragment : BaseFragment<NewsModel>() {

    var adapter: CommonRecyclerAdapter<News.ListS>? = null
    // One-based page number. It is raised before a load-more request and lowered again when that
    // page brings no rows or fails.
    var page = 1
    val limit = 10
    // The same list object is handed to the adapter, so the observer changes it in place and then
    // notifies the adapter instead of replacing it.
    var datas: ArrayList<News.ListS>? = arrayListOf()

    override fun getTitleId(): Int? = R.id.tv_title

    fun newInstance(): NoticeFragment {
        return NoticeFragment()
    }

    override fun initView() {
        // Retry keeps the current page, so a failed load-more asks for the same page again.
        emptyLayout.setErrorClickListener(View.OnClickListener { requestData() })
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener() {
            override fun onRefreshLoadMore() {
                page++
                requestData()
            }

            // Resetting to page one makes the observer clear the old rows before it adds the fresh
            // ones.
            override fun onRefresh() {
                page = 1
                requestData()
            }

        })
        adapter = object : CommonRecyclerAdapter<News.ListS>(
            getThisContext(), datas,
            R.layout.item_notice
        ) {
            override fun convert(helper: ViewRecyclerHolder, item: News.ListS) {
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_create_time, "发布时间：" + item.create_time)
                helper.convertView.setOnClickListener {
                    val bundle = Bundle()
                    // The notice id travels under the "_ID" key for NoticeDescFragment to read.
                    bundle.putInt("_ID", item.id)
                    startActivityToFragment(NoticeDescFragment::class.java, bundle)
                }
            }
        }
        emptyLayout.listView.layoutManager = LinearLayoutManager(getThisContext())
        emptyLayout.listView.adapter = adapter

        // The first load runs only after the adapter is attached, so the response always has a
        // list to fill.
        requestData()
    }

    private fun requestData() {
        // The full loading overlay appears only for the first page. Later pages keep the current
        // rows on screen.
        if (page == 1) emptyLayout.showLoading()
        mViewModel.getNews(page, limit)
    }

    override fun dataObserver() {
        // For example, a load-more that raises page to 3 and gets an empty relist sets page back
        // to 2, so the next load-more asks for page 3 again.
        registerObserver(News::class.java).observe(this, Observer {
            emptyLayout.showView()
            emptyLayout.onRefreshComplete()
            if (page == 1) {
                datas?.clear();
                adapter?.adaperNotifyDataSetChanged()
            }
            if (it.relist.size > 0) {
                datas?.addAll(it.relist)
                adapter?.adaperNotifyDataSetChanged()
            } else if (page > 1) {
                page--
            }
            if (datas?.size == 0) {
                page--
                emptyLayout.showEmpty()
            }
        })
    }

    // Only pages after the first are rolled back, so page never drops below one here.
    override fun showError(code: Int, error: String?) {
        if (page > 1){
            page--
        }
        emptyLayout.onRefreshComplete()
        emptyLayout.showError(error)
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_notices

}
