/*
 * Holds image lists in memory under generated session keys, so a list can be handed off by passing
 * only its key. Entries stay until clearImgItems or clearAllData removes them.
 */
package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.ImgItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object GlobalImageStore {
    private val dataCache = ConcurrentHashMap<String, List<ImgItem>>()
    private val sessionIdGenerator = AtomicLong(0)

    // 存储数据并返回唯一标识
    fun putImgItems(imageList: List<ImgItem>): String {
        // The first call gives "img_session_1", the next "img_session_2". The atomic counter keeps
        // keys distinct across threads.
        val sessionId = "img_session_${sessionIdGenerator.incrementAndGet()}"
        dataCache[sessionId] = imageList
        return sessionId
    }

    // 根据标识获取数据
    fun getImgItems(sessionId: String): List<ImgItem>? {
        // Returns null for an unknown or cleared key.
        return dataCache[sessionId]
    }

    // 清除指定数据
    fun clearImgItems(sessionId: String) {
        dataCache.remove(sessionId)
    }

    // 清除所有数据
    fun clearAllData() {
        dataCache.clear()
    }
}
