// Stand-in for FlycoDialog (com.flyco.dialog): click callback of an ActionSheetDialog item.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
