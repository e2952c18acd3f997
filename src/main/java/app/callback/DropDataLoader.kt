/*
 * Single-method contract for loading drop-down options by column id.
 */
package app.callback

interface DropDataLoader {
    fun loadDropData(columnId: String?, dropDataListener: DropDataListener?)
}
