// Stand-in for XPopup (com.lxj:xpopup): popup whose content sits in the middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int standInPlacement() {
        return STAND_IN_CENTER;
    }
}
