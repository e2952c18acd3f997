// Stand-in for XPopup (com.lxj:xpopup): drop-down popup placed right below its anchor
// (XPopup.Builder.atView), full width, with the shadow covering only the part of the window
// below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int standInPlacement() {
        return STAND_IN_PART_SHADOW;
    }
}
