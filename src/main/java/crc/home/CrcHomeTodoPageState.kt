package crc.home

import com.lordator.red.trail.bean.CrcSceneNoteTodoItem

/**
 * Each inner list is one page. shouldShowDots is true only when there are two or more pages.
 */
data class CrcHomeTodoPageState(
    val pages: List<List<CrcSceneNoteTodoItem>>,
    val shouldShowDots: Boolean
)
