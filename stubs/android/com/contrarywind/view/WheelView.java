/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): the wheel its pickers and their layouts use.
 */
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel of items (shown by toString()). The item in the middle band is the current one.
 * Dragging turns the wheel, a fling carries it on, and it always comes to rest on an item; a tap on
 * an item above or below the band turns it there. When it comes to rest on another item the listener
 * is told. A cyclic wheel wraps around; a label shows beside the centre item, or after every item.
 */
public class WheelView extends View {
    /** Row height as a multiple of the text size. */
    private static final float LINE_SPACING = 2.2f;

    private List<?> items = Collections.emptyList();
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic;
    private int visibleCount = 7;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private float itemHeight;
    /** How far the wheel has turned, px: item i is centred at offset i * itemHeight. */
    private float offset;
    private int selected;
    private OnItemSelectedListener onItemSelectedListener;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean moved;
    private ValueAnimator animator;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.<Object>emptyList() : items;
        stopAnimation();
        selected = clampIndex(selected);
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        selected = clampIndex(index);
        offset = selected * itemHeight;
        invalidate();
    }

    /** The item nearest the middle band (0 for an empty wheel). */
    public int getCurrentItem() {
        return indexAt(offset);
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        int index = getCurrentItem();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        itemHeight = Math.max(1f, textPaint.getTextSize() * LINE_SPACING);
        offset = index * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /** Rows shown at once; an even count is made odd so one row sits in the middle. */
    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : Math.max(1, count);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return cyclic ? Math.floorMod(index, items.size()) : Math.max(0, Math.min(items.size() - 1, index));
    }

    private int indexAt(float position) {
        return clampIndex(Math.round(position / itemHeight));
    }

    private String textOf(int index) {
        Object item = items.get(index);
        String text = item == null ? "" : item.toString();
        return !centerLabel && label != null ? text + label : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(textOf(i)));
        }
        if (centerLabel && label != null) {
            textWidth += 2 * textPaint.measureText(label);
        }
        int width = (int) Math.ceil(textWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int first = (int) Math.floor((offset - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((offset + centerY) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            if (!cyclic && (i < 0 || i >= items.size())) {
                continue;
            }
            int index = Math.floorMod(i, items.size());
            float y = centerY + i * itemHeight - offset;
            boolean inBand = Math.abs(y - centerY) < itemHeight / 2;
            textPaint.setColor(inBand ? textColorCenter : textColorOut);
            String text = textOf(index);
            canvas.drawText(text, centerX, y + baseline, textPaint);
            if (inBand && centerLabel && label != null && !label.isEmpty()) {
                float labelWidth = textPaint.measureText(label);
                canvas.drawText(label, centerX + textPaint.measureText(text) / 2 + labelWidth, y + baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                offset += lastY - event.getY();
                if (!cyclic) {
                    offset = Math.max(0, Math.min((items.size() - 1) * itemHeight, offset));
                }
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                if (!moved) {
                    // A tap turns the tapped row into the middle band.
                    turnTo(Math.round((offset + event.getY() - getHeight() / 2f) / itemHeight));
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    turnTo(Math.round((offset - velocity * 0.3f) / itemHeight));
                } else {
                    turnTo(Math.round(offset / itemHeight));
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                turnTo(Math.round(offset / itemHeight));
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Turns the wheel to rest on row i (unwrapped for a cyclic wheel, clamped otherwise). */
    private void turnTo(int row) {
        if (!cyclic) {
            row = clampIndex(row);
        }
        float target = row * itemHeight;
        stopAnimation();
        if (target == offset) {
            settle();
            return;
        }
        float distanceRows = Math.abs(target - offset) / itemHeight;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration((long) Math.min(800, 150 + 40 * distanceRows));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            offset = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void settle() {
        int index = getCurrentItem();
        offset = index * itemHeight;
        invalidate();
        if (index != selected) {
            selected = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
