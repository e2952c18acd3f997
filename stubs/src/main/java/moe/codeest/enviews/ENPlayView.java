// Stand-in for ENViews (moe.codeest:enviews): the play button of the video controls; draws a
// play triangle.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws only a fixed play triangle; the ENViews view instead animates between a play and a
     * pause shape through its play() and pause() calls.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) * 0.4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPath.reset();
        mPath.moveTo(cx - size / 2f, cy - size / 2f);
        mPath.lineTo(cx + size / 2f, cy);
        mPath.lineTo(cx - size / 2f, cy + size / 2f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
