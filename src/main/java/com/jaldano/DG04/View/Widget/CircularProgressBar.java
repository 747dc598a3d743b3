/*
 * Draws a light-gray full ring and, over it, a blue arc whose sweep is progress divided by max;
 * each setter redraws the view.
 */
package com.jaldano.DG04.View.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: 以圆弧画出下载进度
 */
public class CircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCircleWidth = 10;
    private int mMax = 100;
    private int mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleWidth(int circleWidth) {
        mCircleWidth = circleWidth;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mCircleWidth / 2f;
        // The stroke is centred on the oval, so insetting by half its width keeps it inside the
        // view: a width of 10 on a 200 px view gives an oval from 5 to 195.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // An angle of -90 starts the arc at twelve o'clock, and a progress of 25 out of 100 sweeps
        // 90 degrees clockwise. A max of 0 or less draws no arc, and the 360f factor makes the
        // arithmetic float, so large byte counts used as progress do not overflow an int.
        canvas.drawArc(mOval, -90, mMax > 0 ? 360f * mProgress / mMax : 0, false, mPaint);
    }
}
