/*
 * Holds integer pixel coordinates made from TimedPoint floats, compares them by value, and formats
 * them, or their offset from another point, as "x,y" text.
 */
package app.geometry

import kotlin.math.roundToInt

class PixelPoint(var x: Int, var y: Int) {
    /**
     * Each float is rounded to the nearest int, and a null point gives 0,0.
     */
    constructor(point: TimedPoint?) : this(point?.x?.roundToInt() ?: 0, point?.y?.roundToInt() ?: 0)

    fun formatCoordinates(): String {
        return "$x,$y"
    }

    /**
     * A null reference counts as the origin, so (5,7) against (2,3) gives "3,4".
     */
    fun differenceFrom(referencePoint: PixelPoint?): String {
        return PixelPoint(
            this.x - (referencePoint?.x ?: 0),
            this.y - (referencePoint?.y ?: 0)
        ).toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other == null || PixelPoint::class.java != other.javaClass) {
            false
        } else this.x == (other as PixelPoint).x && this.y == other.y
    }

    override fun hashCode(): Int {
        return (this.x * 31) + this.y
    }

    override fun toString(): String {
        return formatCoordinates()
    }
}
