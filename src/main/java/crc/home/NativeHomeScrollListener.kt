/*
 * Scroll listener that passes every scroll change to a static handler on the home fragment. It
 * hands over a scroll view, a container, a fixed offset and several boolean, int and object
 * reference holders. Because the holders are shared boxes, anything the handler writes into them
 * persists from one scroll event to the next.
 */
package crc.home

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.lordator.red.trail.ui.main.fragment.CrcNativeHomeFragment

class NativeHomeScrollListener(
    val scrollView: ScrollView,
    val fragment: CrcNativeHomeFragment,
    val flagRef1: kotlin.jvm.internal.Ref.BooleanRef,
    val flagRef2: kotlin.jvm.internal.Ref.BooleanRef,
    val flagRef3: kotlin.jvm.internal.Ref.BooleanRef,
    val intRef1: kotlin.jvm.internal.Ref.IntRef,
    val intRef2: kotlin.jvm.internal.Ref.IntRef,
    val objectRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val container: LinearLayout,
    val offset: Int
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Arguments are positional, and several neighbours share a type (three BooleanRefs, two
        // IntRefs, many Ints). A swapped pair would still compile, so the order must match the
        // handler exactly: captured values first, then the view, new coordinates and old
        // coordinates.
        CrcNativeHomeFragment.onScrollLayoutChanged(
            scrollView,
            fragment,
            flagRef1,
            flagRef2,
            flagRef3,
            intRef1,
            intRef2,
            objectRef,
            container,
            offset,
            view,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    }
}
