package com.h5.game.myapp.ui.base

import android.app.Activity
import android.content.Context
import android.view.View

import org.prinolor.android.live.AbsViewModel
import org.prinolor.android.ui.BaseMActivity

/**
 * The app's activities: content and title in one call, and a dark status bar font when asked for.
 */
open class BaseActivity<T : AbsViewModel> : BaseMActivity<T>() {
    // Set once the screen has built its parts, so focus changes do not build them again.
    var isInit = false

    val thisContext: Context
        get() = this

    val thisActivity: Activity
        get() = this

    /**
     * Override to return true for dark status bar icons; setView reads it once.
     */
    open fun isStatusBarDarkFont(): Boolean = false

    fun setView(layoutId: Int, title: String) {
        setContentView(layoutId)
        setTitle(title)
        if (isStatusBarDarkFont()) {
            // This replaces every other system UI flag with this one. The flag takes effect from
            // API 23.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun finishActivity() {
        finish()
    }
}
