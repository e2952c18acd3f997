/*
 * Callback that receives a processing item and its parent and child positions when a child entry
 * is clicked.
 */
package ae.melsatia

import com.lordator.red.trail.ui.ae.model.AeProcessingItem

interface AeProcessingItemListener {
    fun onItemChildClick(
        item: AeProcessingItem,
        parentPosition: Int,
        childPosition: Int
    )
}
