// Stand-in for FlycoDialog (com.flyco.dialog): click callback of an alert dialog's button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
