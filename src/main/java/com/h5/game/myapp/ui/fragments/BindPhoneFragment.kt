/*
 * Phone verification form: one button requests a code for the entered number, and the other
 * submits the number and the code for checking. Both handlers reject an empty trimmed phone
 * number, and the submit handler also rejects an empty code, before calling the view model. A
 * success with state 1 starts a 60-second cooldown on the send button. During the cooldown the
 * button is unclickable and shows the remaining seconds, then it is restored. The timer is
 * cancelled in `onDestroyView`, and errors only toast.
 */
package com.h5.game.myapp.ui.fragments

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.model.BindPhoneModel
import com.h5.game.myapp.ui.base.BaseFragment

import org.prinolor.android.utils.RxDataTool

class BindPhoneFragment : BaseFragment<BindPhoneModel>() {
    /**
     * Created lazily on the first state-1 success and reused for later ones, so at most one timer
     * instance exists per fragment.
     */
    var timer: CountDownTimer? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_bindphone
    }

    override fun initView() {
        requireView().findViewById<Button>(R.id.btn_pss).setOnClickListener {
            val phone = requireView().findViewById<EditText>(R.id.edit_us_phone).text.toString().trim()
            if (RxDataTool.isNullString(phone)) {
                toast("请输入您的手机号")
                return@setOnClickListener
            }

            // Only emptiness is checked here; the number's format is not validated on the client.
            mViewModel.telsvcode(phone)

        }

        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val phone = requireView().findViewById<EditText>(R.id.edit_us_phone).text.toString().trim()
            val verifyCode = requireView().findViewById<EditText>(R.id.edit_idcard).text.toString().trim()
            if (RxDataTool.isNullString(phone)) {
                toast("请输入您的手机号")
                return@setOnClickListener
            }
            if (RxDataTool.isNullString(verifyCode)) {
                toast("请输入验证码")
                return@setOnClickListener
            }
            mViewModel.check_tel_code(phone, verifyCode)

        }
    }

    override fun showSuccess(state: Int, msg: String?) {
        toast(msg)
        // Only state 1 starts the cooldown; every other state just shows the toast above.
        when (state) {
            1 ->{
                if (timer == null) {
                    // Total 60000 ms with a tick every 1000 ms; `onTick` receives the remaining
                    // milliseconds, so 59000 displays as "59秒" through integer division.
                    timer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
                        override fun onTick(l: Long) {
                            // `requireView()` throws once the view is destroyed, which is why the
                            // timer is cancelled in `onDestroyView`.
                            if (requireView().findViewById<View>(R.id.btn_pss) != null) {
                                requireView().findViewById<Button>(R.id.btn_pss).text = (l / 1000).toString() + "秒"
                            }
                            if (requireView().findViewById<View>(R.id.btn_pss) != null) {
                                requireView().findViewById<Button>(R.id.btn_pss).isClickable = false

                            }
                        }

                        // Restores clickability and the original send label when the countdown
                        // ends.
                        override fun onFinish() {
                            if (requireView().findViewById<View>(R.id.btn_pss) != null) {
                                requireView().findViewById<Button>(R.id.btn_pss).isClickable = true

                            }
                            if (requireView().findViewById<View>(R.id.btn_pss) != null) {
                                requireView().findViewById<Button>(R.id.btn_pss).text = "发送验证码"
                            }
                        }
                    }
                }

                // Always true at this point; `start()` runs the same timer from its full 60
                // seconds on each state-1 success.
                if (timer != null) {
                    timer!!.start()
                }

            }

        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, so no pending tick calls `requireView()` on a
        // destroyed view.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun showError(state: Int, msg: String?) {
        toast(msg)

    }

    override fun setTitle(): String {
        return "验证手机号"
    }

}
