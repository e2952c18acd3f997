// Stand-in for XPopup (com.lxj:xpopup): popup life-cycle callback, as set through
// XPopup.Builder.setPopupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Called once, after the popup's content has been created (after onCreate). */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Return true to consume the back press. */
    boolean onBackPressed(BasePopupView popupView);

    void onClickOutside(BasePopupView popupView);
}
