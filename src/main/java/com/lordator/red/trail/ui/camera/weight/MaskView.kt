/*
 * Draws a translucent dark layer over the whole view with a white-bordered rounded rectangle cut
 * out of its centre as a viewfinder frame. onSizeChanged sizes and centres frameRect from the view
 * size. onDraw rebuilds maskPath from frameRect on every draw, strokes it, then clears its inside.
 * The software layer lets the CLEAR mode punch transparent pixels within this view's own layer. An
 * optional overlay drawable is drawn last, on top of the hole.
 */
package com.lordator.red.trail.ui.camera.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.lordator.red.trail.utils.L
import kotlin.math.min

class MaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    //定义蒙版背景色
    private var maskColor = Color.argb(100, 0, 0, 0)

    //中间选中的区域
    private var maskPath = Path()

    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val frameRect = Rect()

    private var overlay: Drawable? = null

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        borderPaint.color = Color.WHITE
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 6f
        clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        setBackgroundColor(Color.parseColor("#00000000"))
    }

    /**
     * Starts on the right edge just below the top-right corner and runs along the top, the left
     * side, the bottom and the right side, with each corner a quadratic curve whose control point
     * is the corner itself. A 40-wide frame gets radiusX 20, so its straight top and bottom runs
     * have zero length.
     */
    fun buildMaskPath(left: Float, top: Float, right: Float, bottom: Float): Path {
        maskPath.reset() // 重置路径，准备构建新路径

        val width = right - left
        val height = bottom - top
        // 动态计算圆角半径（比例控制，防止越界）
        val cornerRadius = 30f
        val radiusX = min(cornerRadius, width / 2)
        val radiusY = min(cornerRadius, height / 2)
        maskPath.moveTo(right, top + radiusY)
        // 右上角
        maskPath.rQuadTo(0f, -radiusY, -radiusX, -radiusY)
        maskPath.rLineTo(-(width - 2 * radiusX), 0f)
        maskPath.rQuadTo(-radiusX, 0f, -radiusX, radiusY)
        maskPath.rLineTo(0f, height - 2 * radiusY)
        maskPath.rQuadTo(0f, radiusY, radiusX, radiusY)
        maskPath.rLineTo(width - 2 * radiusX, 0f)
        maskPath.rQuadTo(radiusX, 0f, radiusX, -radiusY)
        maskPath.rLineTo(0f, -(height - 2 * radiusY))
        maskPath.close() // 闭合路径

        return maskPath
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 获取取景框区域
        val left = frameRect.left
        val top = frameRect.top
        val right = frameRect.right
        val bottom = frameRect.bottom
        L.d(
            "maskTag",
            "onDraw-left:$left,top:$top,right:$right,bottom:$bottom"
        )
        // 画背景
        canvas.drawColor(maskColor)

        // 构建并绘制抠出韵路径 (镂空区域)
        buildMaskPath(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        // The border is stroked before the clear, so the CLEAR pass erases the inner half of the
        // 6px line and leaves about 3px around the hole.
        canvas.drawPath(maskPath, borderPaint) // 绘制边框路径
        // 使用 CLEAR 模式抠出镂空部分
        canvas.drawPath(maskPath, clearPaint) // 清除路径内部的颜色

        // 绘制水印图片
        overlay?.let {
            it.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        L.d(
            "maskTag",
            "onSizeChanged-w:$w,h:$h"
        )

        // A zero or negative size leaves frameRect unchanged.
        if (w <= 0 || h <= 0) return

        // 动态计算取景框的宽高比例
        val width: Int
        val height: Int
        // A portrait view (h > w) gets a frame 90% of its width, otherwise 72%. For 1080x1920 this
        // gives width 972, height 972*400/620 = 627 by integer division, left 54 and top 646.
        val ratio = if (h > w) 0.9f else 0.72f
        L.d(
            "maskTag",
            "onSizeChanged-ratio:$ratio"
        )
        width = (w * ratio).toInt() // 根据屏幕比例动态调整 72% 或 90%
        height = width * 400 / 620 // 取景框的宽高比 400:620

        // 计算取景框的中心位置
        val cx = (w - width) / 2
        val cy = (h - height) / 2
        L.d(
            "maskTag",
            "onSizeChanged-width:$width,height:$height,left:$cx,top:$cy,right:${cx + width},bottom:${cy + height}"
        )
        frameRect.set(cx, cy, cx + width, cy + height)
    }
}
