/*
 * XPopup lifecycle callback whose show and dismiss overrides only delegate to the SimpleCallback
 * defaults, adding no behaviour of their own.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter

/**
 * 弹窗回调: 仅沿用父类的默认处理。
 */
class PopupCallbackAdapter : PopupStateAdapter() {
    override fun onShow(popupView: BasePopupView?) {
        super.onShow(popupView)
    }
    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)
    }
}
