/*
 * Converts a peak PCM amplitude into a 0..1 bar level by square root, keeps a fixed-length history
 * and maps each level to a height between 0.18 and 0.92.
 */
package waveform

import kotlin.math.sqrt

internal object BarLevelCalculator {
    const val MAX_PCM_VALUE = 32_767f
    const val BAR_MIN_SCALE = 0.18f
    const val BAR_DECAY = 0.92f

    fun pushLevel(current: List<Float>, latestLevel: Float, barCount: Int): List<Float> {
        val safeLevel = latestLevel.coerceIn(0f, 1f)
        val seeded = if (current.size >= barCount) {
            current.takeLast(barCount)
        } else {
            // A short history is padded with zeros in front: [0.2, 0.5] with barCount 3 becomes
            // [0, 0.2, 0.5], then shifts to [0.2, 0.5, level].
            List(barCount - current.size) { 0f } + current
        }
        return seeded.drop(1) + safeLevel
    }

    fun mapLevelToHeight(level: Float): Float {
        return level.coerceIn(0f, 1f) * 0.74f + BAR_MIN_SCALE
    }

    fun amplitudeToLevel(maxAmplitude: Int): Float {
        if (maxAmplitude <= 0) return 0f
        return sqrt((maxAmplitude / MAX_PCM_VALUE).coerceIn(0f, 1f))
    }
}
