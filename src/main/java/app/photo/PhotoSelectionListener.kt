/*
 * Declares a tap-by-position callback plus queries for emptiness and selection mode.
 */
package app.photo

interface PhotoSelectionListener {

    fun onPhotoSelected(position: Int)

    fun isEmpty(): Boolean

    fun isSelectionMode(): Boolean // 检查是否处于选择模式

}
