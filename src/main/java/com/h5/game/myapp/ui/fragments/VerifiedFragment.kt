/*
 * Checks that the trimmed name and ID number are both filled, then asks VerifiedModel to bind
 * them. A success state from the model toasts its message and closes the host screen, while an
 * error only toasts.
 */
package com.h5.game.myapp.ui.fragments

import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.model.VerifiedModel
import com.h5.game.myapp.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_verified.*

import org.prinolor.android.utils.RxDataTool

/** The real-name check: name and ID number sent to the server. */
class VerifiedFragment : BaseFragment<VerifiedModel>() {

    override fun setTitle() = "实名认证"

    override fun initView() {
        btn_submit.setOnClickListener {
            val name = edit_name.text.toString().trim()
            val idcard = edit_idcard.text.toString().trim()
            // The name is checked first, so when both fields are blank only the name prompt shows.
            when {
                RxDataTool.isNullString(name) -> toast("请输入身份证姓名")
                RxDataTool.isNullString(idcard) -> toast("请输入身份证号码")
                else -> mViewModel.bindIdcard(name, idcard)
            }
        }
    }

    override fun showSuccess(code: Int, msg: String?) {
        toast(msg)
        finishFramager()
    }

    override fun showError(code: Int, msg: String?) {
        toast(msg)
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_verified
}
