package com.h5.game.myapp.widget

import android.content.Context
import android.view.View

import com.h5.game.myapp.R
import com.lxj.xpopup.core.BasePopupView

/** Asks whether to log out; the confirm button closes the popup and calls onCancel. */
open class PopLogout(context: Context) : BasePopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_logout

    override fun onCreate() {
        // Cancel only closes; onCancel is not called.
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            onCancel()
        }
    }

    /**
     * Override to act on confirm; by default confirming only closes the popup.
     */
    open fun onCancel() {}
}
