/*
 * Pairs two mutable TimedPoint ends, and setPoints returns the segment itself so calls can chain.
 */
package app.geometry

class Segment {
    var start: TimedPoint? = null
    var end: TimedPoint? = null

    fun setPoints(start: TimedPoint?, end: TimedPoint?): Segment {
        this.start = start
        this.end = end
        return this
    }
}
