// Stand-in for XPopup (com.lxj:xpopup): popup shown next to its anchor (XPopup.Builder.atView):
// below it, or above it when there is more room there; left-aligned with the anchor, or
// right-aligned when it would run off the window. Without an anchor it is centered.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int standInPlacement() {
        return STAND_IN_ATTACH;
    }
}
