// Stand-in for XPopup (com.lxj:xpopup): the options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean hasShadowBg = true;
    public Boolean dismissOnBackPressed = true;
    public Boolean dismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public View atView;
    /**
     * Below, only autoFocusEditText, isCenterHorizontal, the size and offset fields, shadowBgColor
     * and xPopupCallback are read by these stubs; XPopup applies the rest too.
     */
    public boolean isViewMode = false;
    public boolean autoFocusEditText = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean moveUpToKeyboard = true;
    public boolean isCoverSoftInput = false;
    public boolean isRequestFocus = true;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    public boolean hasStatusBarShadow = false;
    public boolean isLightStatusBar = false;
    public boolean isLightNavigationBar = false;
    public Boolean enableDrag = null;
    public boolean isCenterHorizontal = false;
    public boolean positionByWindowCenter = false;
    public boolean isClickThrough = false;
    public boolean isTouchThrough = false;
    public int animationDuration = -1;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
    public float borderRadius = 15;
    public int shadowBgColor = Color.parseColor("#7F000000");
    public XPopupCallback xPopupCallback;
}
