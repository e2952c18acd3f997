// Stand-in for ENViews (moe.codeest:enviews): the buffering indicator of the video controls;
// draws a faint ring (nothing is ever buffered here).
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(80);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws only a fixed ring and never changes; the ENViews view instead animates through its
     * download states, started and cleared by its start() and reset() calls.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 16f);
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(mOval, mPaint);
    }
}
