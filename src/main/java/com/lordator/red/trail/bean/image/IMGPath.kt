/*
 * Pairs an Android Path with a colour and stroke width for mosaic drawing.
 */
package com.lordator.red.trail.bean.image

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import com.lordator.red.trail.bean.base.BaseBean

open class IMGPath @JvmOverloads constructor(
    var path: Path = Path(),
    var color: Int = Color.RED,
    var width: Float = BASE_MOSAIC_WIDTH
) : BaseBean() {
    init {
        // The passed-in path is mutated here, so a shared Path also gets EVEN_ODD.
        path.fillType = Path.FillType.EVEN_ODD
    }

    /**
     * Only strokeWidth is set on the caller's paint; the color field is not applied here.
     */
    fun onDrawMosaic(canvas: Canvas, paint: Paint) {
        paint.strokeWidth = width
        canvas.drawPath(path, paint)
    }

    /**
     * Transforms the path in place; width stays unscaled.
     */
    open fun transform(matrix: Matrix) {
        path.transform(matrix)
    }

    companion object {
        const val BASE_MOSAIC_WIDTH = 72F
    }
}
