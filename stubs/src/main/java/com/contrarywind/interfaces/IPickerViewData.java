// Stand-in for Android-PickerView (com.contrarywind:wheelview): an item that tells the picker
// what text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
