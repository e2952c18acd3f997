package request

/**
 * Sequence numbers for paged list loads: a page-1 load takes a new number, and a reply is used
 * only while its number is still the current one, so replies of an older load are dropped.
 */
object RequestSequence {

    fun next(current: Int): Int = current + 1

    fun isCurrent(seq: Int, current: Int): Boolean = seq == current

    /**
     * Page 1 replaces the rows; later pages are appended, skipping rows whose key is already in
     * the list (rows with a null key are always appended).
     */
    fun <T> merge(target: MutableList<T>, page: List<T>?, pageIndex: Int, key: (T) -> String?) {
        if (pageIndex == 1) target.clear()
        if (page.isNullOrEmpty()) return
        val keys = target.mapNotNullTo(HashSet()) { key(it) }
        for (row in page) {
            val k = key(row)
            if (k == null || keys.add(k)) target.add(row)
        }
    }
}
