/*
 * Stand-in for the SwitchView library (com.github.iielse:switchbutton, not served on Maven Central):
 * only the members this app calls.
 */
package com.github.iielse.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob (green track when on). It changes only
 * through {@link #setOpened} and {@link #toggleSwitch}: a tap goes to the click listener, which
 * decides.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF4EBB7F;
    private static final int COLOR_OFF = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    /** Knob position: 0 = off side, 1 = on side. */
    private float fraction;
    private ValueAnimator animator;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    /** Sets the state at once. */
    public void setOpened(boolean opened) {
        if (animator != null) {
            animator.cancel();
        }
        this.opened = opened;
        fraction = opened ? 1f : 0f;
        invalidate();
    }

    /** Sets the state, sliding the knob over. */
    public void toggleSwitch(boolean opened) {
        if (animator != null) {
            animator.cancel();
        }
        this.opened = opened;
        animator = ValueAnimator.ofFloat(fraction, opened ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            fraction = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(48 * density), widthMeasureSpec),
                resolveSize(Math.round(28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(fraction > 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height * 0.08f;
        float knobRadius = radius - inset;
        float cx = getPaddingLeft() + radius + (width - 2 * radius) * fraction;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, getPaddingTop() + radius, knobRadius, paint);
    }
}
