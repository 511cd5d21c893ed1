/*
 * Draws a fixed-size ring progress indicator. onMeasure forces a 90dp square. onDraw then draws a
 * full background circle, a progress arc that starts at the top, and the percentage as text. All
 * of these share one Paint, and it is reconfigured before each part.
 */
package com.evredex.weihuyun.libbusniess.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.gartedor.libcommon.utils.DensityUtil;
import com.evredex.weihuyun.libbusniess.R;

public class MonitorProgressBar extends ProgressBar {
    /**
     * 内圆的半径
     */
    private int mRadius = DensityUtil.dp2px(40f);

    /**
     * view的总宽度
     */
    private int width = DensityUtil.dp2px(90f);
    /**
     * 圆弧的宽度，包括底部圆和上方圆弧
     */
    private int stokeW = DensityUtil.dp2px(6f);
    /**
     * 绘制内容
     */
    private Paint mPaint;

    private Context context;

    public MonitorProgressBar(Context context) {
        this(context, null);
    }

    public MonitorProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setDither(true); // 防抖动
        mPaint.setStrokeCap(Paint.Cap.ROUND);     //设置圆角
    }

    /**
     * 直接修改view的总宽度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super computed, so layout specs are ignored and the view is
        // always width by width pixels.
        setMeasuredDimension(width, width);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The shift by the stroke width keeps the stroke from being clipped at the left and top
        // edges, because the circle's center then sits at (mRadius, mRadius) in the shifted
        // coordinates.
        canvas.translate(stokeW, stokeW);
        //设置画笔
        mPaint.setStyle(Paint.Style.STROKE);
        //这里画的是内圆颜色
        mPaint.setColor(ContextCompat.getColor(context, R.color.progressbar_under));
        mPaint.setStrokeWidth(stokeW);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
        //设置画笔颜色，画外圆弧
        mPaint.setColor(ContextCompat.getColor(context, R.color.progressbar_above));
        mPaint.setStrokeWidth(stokeW);
        // The float multiply keeps integer division from truncating the fraction. For example,
        // progress 25 of max 100 gives 0.25 × 360 = 90 degrees.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        RectF oval = new RectF(0, 0, mRadius * 2, mRadius * 2);
        // In Canvas arcs, 270 degrees is the 12 o'clock position. The arc sweeps clockwise from
        // there, and false draws the arc without lines to the center.
        canvas.drawArc(oval, 270, sweepAngle, false, mPaint);
        //画文字
        String text = getProgress() + "%";
        //设置文字大小
        mPaint.setTextSize(DensityUtil.dp2px(14f));
        // The text size must be set before measuring, because measureText uses the current size.
        float textLength = mPaint.measureText(text);
        //计算baseline
        float offset = (mPaint.descent() + mPaint.ascent()) / 2;
        // The style switches to FILL so the text is solid. The next onDraw resets it to STROKE
        // before drawing the ring.
        mPaint.setStyle(Paint.Style.FILL);
        // Subtracting offset, half of descent plus ascent, puts the baseline so that the text's
        // vertical middle lies on mRadius.
        canvas.drawText(text, mRadius - textLength + stokeW * 2, mRadius - offset, mPaint);
        canvas.restore();
    }
}
