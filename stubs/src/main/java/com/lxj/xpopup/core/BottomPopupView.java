// Stand-in for XPopup (com.lxj:xpopup): popup whose content sits at the bottom of the window,
// full width. No drag-to-close.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int standInPlacement() {
        return STAND_IN_BOTTOM;
    }
}
