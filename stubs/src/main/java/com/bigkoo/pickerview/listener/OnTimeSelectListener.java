// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), in the form the app's
// modified time picker uses: confirm reports the chosen wheel text (e.g. "2023-05-07 14:30", or a
// custom option such as "UK" in a column), not a java.util.Date, so that custom options survive.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnTimeSelectListener {
    void onTimeSelect(String time, View v);
}
