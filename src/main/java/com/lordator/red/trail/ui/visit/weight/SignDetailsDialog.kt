/*
 * Shows a signature record in a dialog: the signer's real name, user name, sign time, and either
 * the signature image or a fallback text view. onCreate sets the layout, and findViews looks up
 * the views and attaches the close handler. Because of this, setData only takes effect once the
 * dialog has been created; before that imSign is null and setData returns without touching
 * anything.
 */
package com.lordator.red.trail.ui.visit.weight

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.SignDataBean
import com.bumptech.glide.Glide

import app.callback2.ViewClickUtils

class SignDetailsDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var tvName: TextView? = null
    private var tvUserName: TextView? = null
    private var tvDate: TextView? = null
    private var imSign: ImageView? = null
    private var tvSign: TextView? = null
    private var imClose: ImageView? = null

    private fun findViews() {
        tvName = findViewById(R.id.tv_name)
        tvUserName = findViewById(R.id.tv_username)
        tvDate = findViewById(R.id.tv_date)
        imSign = findViewById(R.id.im_sign)
        tvSign = findViewById(R.id.tv_sign)
        imClose = findViewById(R.id.im_close)
        bindEvents()
    }

    private fun bindEvents() {
        imClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 300 ms
                val time = System.currentTimeMillis()
                if (time - ViewClickUtils.getLastClickTime(v) > 300L || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, time)
                    dismiss()
                }

            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun setData(signDataBean: SignDataBean) {
        // imSign serves as the marker that onCreate has run, since all the views are looked up
        // together.
        imSign ?: return
        tvName?.text = signDataBean.sign_Real_Name
        tvUserName?.text = "用户名：${signDataBean.sign_User_Name}"
        tvDate?.text = signDataBean.sign_Time
        // A URL stored as the literal text "null" is treated the same as a missing one, so the
        // text view is shown instead of the image.
        if (signDataBean.sign_Img_Url.isNullOrEmpty() || signDataBean.sign_Img_Url == "null") {
            tvSign?.visibility = View.VISIBLE
            imSign?.visibility = View.GONE
        } else {
            tvSign?.visibility = View.GONE
            imSign?.visibility = View.VISIBLE
            // Glide loads the image asynchronously and shows default_icon if the load fails.
            Glide.with(context).load(signDataBean.sign_Img_Url).error(R.drawable.default_icon)
                .into(imSign!!)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_sign_detail)
        findViews()
    }


}
