/*
 * Click listener that passes each click, with the captured fragment, input field and reference
 * holders, to the fragment's static save handler.
 */
package crc.home

import android.view.View
import android.widget.EditText
import com.lordator.red.trail.ui.main.fragment.CrcNativeHomeFragment

/**
 * The Ref holders are shared mutable boxes, so anything the handler writes into them is seen by
 * every other holder of the same instances.
 */
class NativeHomeClickListener(
    val fragment: CrcNativeHomeFragment,
    val inputField: EditText,
    val objectRef1: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val objectRef2: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val objectRef3: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val flagRef: kotlin.jvm.internal.Ref.BooleanRef
) : View.OnClickListener {
    /**
     * The clicked view is passed last, after the captured values.
     */
    override fun onClick(view: View) {
        CrcNativeHomeFragment.onSaveClick(
            fragment,
            inputField,
            objectRef1,
            objectRef2,
            objectRef3,
            flagRef,
            view
        )
    }
}
