// Stand-in for XPopup (com.lxj:xpopup): attach popup drawn on a rounded "bubble" background
// (setBubbleBgColor). The bubble's arrow is not drawn.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends BasePopupView {
    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        bubble.setCornerRadius(6 * density);
        bubble.setColor(Color.WHITE);
        getPopupContentView().setBackground(bubble);
        int padding = (int) (4 * density);
        getPopupContentView().setPadding(padding, padding, padding, padding);
    }

    @Override
    protected int standInPlacement() {
        return STAND_IN_ATTACH;
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubble.setColor(color);
        getPopupContentView().invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius);
        getPopupContentView().invalidate();
        return this;
    }
}
