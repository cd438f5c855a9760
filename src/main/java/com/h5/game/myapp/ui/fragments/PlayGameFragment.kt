/*
 * Loads the "playUrl" argument into the layout's WebView with JavaScript on. A missing string
 * loads an empty URL, and requireArguments throws if no arguments were set.
 */
package com.h5.game.myapp.ui.fragments

import android.webkit.WebViewClient

import com.h5.game.myapp.R
import com.h5.game.myapp.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_play_game.*

import org.prinolor.android.live.AbsViewModel

/** Plays the game of the "playUrl" argument in a WebView. */
class PlayGameFragment : BaseFragment<AbsViewModel>() {

    override fun initView() {
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps page navigation inside this WebView rather than opening a
        // browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(requireArguments().getString("playUrl") ?: "")
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_play_game
}
