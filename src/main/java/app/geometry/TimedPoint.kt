/*
 * Holds a float position with the millisecond time of its last update, and derives straight-line
 * distance and speed between two such points.
 */
package app.geometry

import kotlin.math.pow
import kotlin.math.sqrt

class TimedPoint {
    var x: Float = 0f
    var y: Float = 0f
    var timestamp: Long = 0

    fun distanceTo(point: TimedPoint): Float {
        return sqrt((point.x - this.x).toDouble().pow(2.0) + (point.y - this.y).toDouble().pow(2.0)).toFloat()
    }

    fun update(x: Float, y: Float): TimedPoint {
        this.x = x
        this.y = y
        this.timestamp = System.currentTimeMillis()
        return this
    }

    fun speedFrom(start: TimedPoint): Float {
        // A zero or negative time gap is raised to 1 ms, so equal timestamps give the distance
        // itself as the speed.
        var delta = this.timestamp - start.timestamp
        if (delta <= 0) {
            delta = 1
        }
        val speed = distanceTo(start) / delta
        return if (speed.isInfinite() || speed.isNaN()) 0.0f else speed
    }
}
