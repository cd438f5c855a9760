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
            val edit_username = edit_username.text.toString().trim()
            val edit_psw = edit_psw.text.toString().trim()
            val edit_psws = edit_psws.text.toString().trim()
            val edit_sfz_name = edit_sfz_name.text.toString().trim()
            val edit_sfz_mun = edit_sfz_mun.text.toString().trim()
            when {
                RxDataTool.isNullString(edit_username) -> {
                    toast("请输入手机号/用户名")
                    return@setOnClickListener
                }
                RxDataTool.isNullString(edit_sfz_name) -> {
                    toast("请输入身份证姓名")
                    return@setOnClickListener
                }
                RxDataTool.isNullString(edit_sfz_mun) -> {
                    toast("请输入身份证号码")
                    return@setOnClickListener
                }
                RxDataTool.isNullString(edit_psw) -> {
                    toast("请输入登录密码")
                    return@setOnClickListener
                }
                edit_psw != edit_psws -> {
                    toast("两次输入密码不一致")
                    return@setOnClickListener
                }
                else -> {
                    val register = Register().apply {
                        this.username = edit_username
                        this.password = edit_psw
                        this.real_name = edit_sfz_name
                        this.idcard = edit_sfz_mun
                    }
                    mViewModel.register(register)
                }
            }
        }
    }

    override fun showError(code: Int, error: String?) {
        toast(error)
    }

    override fun showSuccess(code: Int, data: String?) {
        toast(data)
        finishFramager()
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_register
}
