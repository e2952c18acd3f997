/*
 * Declares a runtime-retained annotation whose one parameter picks a CacheType, defaulting to
 * HASH_MAP.
 */
package app.cache

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class CacheSetting(val cache: CacheType = CacheType.HASH_MAP)
