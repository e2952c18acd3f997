/*
 * Runs a phone verification dialog: the user requests a code, waits out a 60-second countdown,
 * then submits the number and the code. The dialog only reports events through
 * ObtainDataClickListener. The caller sends the code, calls startCountDown, and decides what
 * happens after onVerifyClick, since submitting does not close the dialog. isCounting is set by
 * the timer's ticks and cleared on finish or dismiss; while it is set, further code requests are
 * blocked. setPhoneNumber fills the read-only number field and, like every other view access here,
 * takes effect only after onCreate has looked the views up.
 */
package com.lordator.red.trail.ui.visit.weight

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils

import app.callback2.ViewClickUtils

class VerifyDialog(context: Context) : Dialog(context) {
    private var tvPhoneNumber: TextView? = null
    private var tvVerifyCode: TextView? = null
    private var tvObtainCode: TextView? = null
    private var imClose: ImageView? = null
    private var tvObtain: TextView? = null
    private var isCounting: Boolean = false
    private var listener: ObtainDataClickListener? = null


    /**
     * Cancelling here stops ticks from updating a hidden dialog and clears isCounting, so a later
     * show can request a code right away.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer.cancel()
        isCounting = false
    }

    private fun findViews() {
        tvPhoneNumber = findViewById(R.id.tv_phone_number)
        // The field is not focusable, so the number is shown but cannot be typed into; its value
        // comes from setPhoneNumber.
        tvPhoneNumber?.isFocusable = false
        tvVerifyCode = findViewById(R.id.tv_verify_code)
        tvObtainCode = findViewById(R.id.tv_obtain_code)
        imClose = findViewById(R.id.im_close)
        tvObtain = findViewById(R.id.tv_obtain)
        bindEvents()
    }

    private fun bindEvents() {
        tvObtainCode?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 300 ms
                if (isCounting) return
                val time = System.currentTimeMillis()
                if (time - ViewClickUtils.getLastClickTime(v) > 300L || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, time)
                    listener?.onObtainClick()
                }
            }
        })

        imClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val time = System.currentTimeMillis()
                if (time - ViewClickUtils.getLastClickTime(v) > 300L || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, time)
                    dismiss()
                }
            }
        })

        tvObtain?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val time = System.currentTimeMillis()
                if (time - ViewClickUtils.getLastClickTime(v) > 300L || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, time)
                    // The phone number is checked first, so when both fields are blank only its
                    // toast appears.
                    val phoneNumber = if (tvPhoneNumber == null) "" else tvPhoneNumber?.text.toString().trim()
                    if (phoneNumber.isEmpty()) {
                        ToastUtils.showToast("请先输入手机号")
                        return
                    }

                    val verifyCode = if (tvVerifyCode == null) "" else tvVerifyCode?.text.toString().trim()
                    if (verifyCode.isEmpty()) {
                        ToastUtils.showToast("请先输入验证码")
                        return
                    }
                    listener?.onVerifyClick(phoneNumber, verifyCode)
                }
            }
        })

    }

    fun setPhoneNumber(mobile: String) {
        tvPhoneNumber?.text = mobile
    }

    fun setObtainDataClickListener(obtainDataClickListener: ObtainDataClickListener?) {
        this.listener = obtainDataClickListener
    }

    /**
     * Runs for 60,000 ms with a tick every 1,000 ms; with 59,400 ms left the label reads 59秒,
     * because integer division drops the remainder.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            isCounting = true
            tvObtainCode?.let {
                it.text = String.format("%s秒", (millisUntilFinished / 1000).toString())
            }
        }

        override fun onFinish() {
            isCounting = false
            tvObtainCode?.text = "获取验证码"
        }
    }


    /**
     * Nothing in this class calls this method; the owner starts the countdown, for instance once
     * onObtainClick has triggered a code request.
     */
    fun startCountDown() {
        countDownTimer.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_sign_verify)
        findViews()
    }

    interface ObtainDataClickListener {
        fun onObtainClick()

        fun onVerifyClick(mobile: String, code: String)
    }
}
