package com.lordator.red.trail.ui.widget

import android.content.Context
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.PopupQqMsgBinding
import com.lxj.xpopup.core.CenterPopupView

/**
 * Message popup (popup_qq_msg) showing one text, e.g. why a permission is being asked for while
 * the system permission dialog is up.
 */
class QQMsgPopup(context: Context, private val msg: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_qq_msg

    override fun onCreate() {
        super.onCreate()
        val binding = PopupQqMsgBinding.bind(popupImplView)
        binding.qqMsg.text = msg
    }
}
