/*
 * Shows the detail of one notice. requestData reads "_ID" from the arguments and calls
 * mViewModel.get_news_info. The NoticeDesc observer fills the title, the publish time and the
 * WebView body. An error shows its message through the empty view, and an error click requests
 * again.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.NoticeDesc
import com.h5.game.myapp.mvvm.model.NoticeDescModel
import com.h5.game.myapp.ui.base.BaseFragment
import com.h5.game.myapp.widget.EmptyLayout

/**
 * 公告详情
 */
class NoticeDescFragment : BaseFragment<NoticeDescModel>() {
    override fun initView() {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestData()
            }
        });
        requestData()
    }

    override fun dataObserver() {
        registerObserver(NoticeDesc::class.java).observe(this, Observer<NoticeDesc> {
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showView()
            requireView().findViewById<TextView>(R.id.tv_titles).text=it.title
            requireView().findViewById<TextView>(R.id.tv_start_time).text= "发布时间："+it.create_time

            // The post_content is passed through Html.fromHtml and toString, and that string is
            // loaded into the WebView as UTF-8 text/html with no base URL.
            val postContent: String =  Html.fromHtml(it.post_content).toString()
            requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, postContent, "text/html", "UTF-8", null)
        })
    }

    private fun requestData() {
        val bundle: Bundle? = getArguments()
        // With no arguments, nothing is requested and no loading view is shown; a bundle without
        // "_ID" yields 0 from getInt.
        if (bundle != null) {
            val id: Int = bundle.getInt("_ID")
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
            mViewModel.get_news_info(id)
        }
    }

    /**
     * The error message goes to showEmpty rather than showError, and the state value is ignored.
     */
    override fun showError(state: Int, msg: String?) {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showEmpty(msg)
    }

    override fun setTitle(): String? {
        return "详情"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_notice_desc
    }
}
