/*
 * Keeps one app-wide ordered list of distinct, non-empty id strings. Both getters return the live
 * mutable list, not a copy.
 */
package app.form2

object IdListStore {
    @JvmField
    val ids = mutableListOf<String>()

    fun getIds(): List<String> {
        return ids
    }

    fun findIds(): List<String>? {
        return ids
    }

    fun addId(multiWall: String?) {
        if (!ids.contains(multiWall) && !multiWall.isNullOrEmpty()) {
            ids.add(multiWall)
        }
    }
}
