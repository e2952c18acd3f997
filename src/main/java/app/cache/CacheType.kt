/*
 * Lists three cache kinds; the companion default equals HASH_MAP, as CacheSetting's does.
 */
package app.cache

enum class CacheType {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE;

    companion object {
        val default: CacheType = HASH_MAP
    }
}
