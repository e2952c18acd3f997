/*
 * Callbacks that report an item moving between positions or being dismissed.
 */
package app.touch

interface ItemMoveListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun onItemDismissed(position: Int)
}
