/*
 * Registration form: one click on btn_register reads five text fields, checks them in a fixed
 * order and builds a Register object for the view model. The request's outcome reaches the
 * fragment through the base-class callbacks showSuccess and showError. On success the fragment
 * shows a message and closes itself.
 */
package com.h5.game.myapp.ui.fragments

import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.Register
import com.h5.game.myapp.mvvm.model.RegisterModel
import com.h5.game.myapp.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_register.*
import org.prinolor.android.utils.RxDataTool

/**
 * @description 注册
 */
class RegisterFragment : BaseFragment<RegisterModel>() {

    override fun setTitle() = "账户注册"

    override fun initView() {
        btn_register.setOnClickListener {
            // Each value is trimmed, so leading and trailing spaces are never checked or sent.
            val username = edit_username.text.toString().trim()
            val password = edit_psw.text.toString().trim()
            val passwordAgain = edit_psws.text.toString().trim()
            val realName = edit_sfz_name.text.toString().trim()
            val idcard = edit_sfz_mun.text.toString().trim()
            // The checks run from top to bottom and the first failure shows one prompt and stops.
            // For example, a form with both the username and the password empty only reports the
            // username.
            when {
                RxDataTool.isNullString(username) -> {
                    toast("请输入手机号/用户名")
                    return@setOnClickListener
                }
                RxDataTool.isNullString(realName) -> {
                    toast("请输入身份证姓名")
                    return@setOnClickListener
                }
                RxDataTool.isNullString(idcard) -> {
                    toast("请输入身份证号码")
                    return@setOnClickListener
                }
                RxDataTool.isNullString(password) -> {
                    toast("请输入登录密码")
                    return@setOnClickListener
                }
                // The trimmed values are compared, so "abc " and "abc" count as a match.
                password != passwordAgain -> {
                    toast("两次输入密码不一致")
                    return@setOnClickListener
                }
                else -> {
                    val register = Register().apply {
                        this.username = username
                        this.password = password
                        this.real_name = realName
                        this.idcard = idcard
                    }
                    // No local state is changed here. The result arrives later through showSuccess
                    // or showError.
                    mViewModel.register(register)
                }
            }
        }
    }

    /**
     * Failures only show a toast, and the entered fields stay in place for correction.
     */
    override fun showError(code: Int, error: String?) {
        toast(error)
    }

    override fun showSuccess(code: Int, data: String?) {
        toast(data)
        // The fragment closes only after a successful registration.
        finishFramager()
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_register
}
