// Stand-in for XPopup (com.lxj:xpopup): item choice listener of the list popups
// (XPopup.Builder.asAttachList).
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
