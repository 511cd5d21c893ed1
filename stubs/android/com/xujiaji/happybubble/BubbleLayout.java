/*
 * Stand-in for the HappyBubble library (com.github.xujiaji:happy-bubble, not served on Maven Central):
 * only the members this app calls.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a rounded bubble with a pointer ("look") on one side. The pointer is lookWidth
 * wide at its base, sticks out lookLength, and its base starts lookPosition px along that side (from
 * the left or top). The children are padded off the pointer's side. Sizes are px.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int basePaddingLeft;
    private final int basePaddingTop;
    private final int basePaddingRight;
    private final int basePaddingBottom;
    private Look look = Look.BOTTOM;
    private int bubbleColor = 0xFFFFFFFF;
    private int bubbleRadius;
    private int lookLength;
    private int lookPosition;
    private int lookWidth;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        bubbleRadius = Math.round(8 * density);
        lookLength = Math.round(10 * density);
        lookWidth = Math.round(14 * density);
        lookPosition = Math.round(12 * density);
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        updatePadding();
    }

    public void setLook(Look look) {
        this.look = look;
        updatePadding();
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
        invalidate();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    private void updatePadding() {
        setPadding(basePaddingLeft + (look == Look.LEFT ? lookLength : 0),
                basePaddingTop + (look == Look.TOP ? lookLength : 0),
                basePaddingRight + (look == Look.RIGHT ? lookLength : 0),
                basePaddingBottom + (look == Look.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = look == Look.LEFT ? lookLength : 0;
        float top = look == Look.TOP ? lookLength : 0;
        float right = getWidth() - (look == Look.RIGHT ? lookLength : 0);
        float bottom = getHeight() - (look == Look.BOTTOM ? lookLength : 0);
        path.reset();
        path.addRoundRect(new RectF(left, top, right, bottom), bubbleRadius, bubbleRadius, Path.Direction.CW);
        Path pointer = new Path();
        switch (look) {
            case LEFT:
                pointer.moveTo(left, lookPosition);
                pointer.lineTo(0, lookPosition + lookWidth / 2f);
                pointer.lineTo(left, lookPosition + lookWidth);
                break;
            case TOP:
                pointer.moveTo(lookPosition, top);
                pointer.lineTo(lookPosition + lookWidth / 2f, 0);
                pointer.lineTo(lookPosition + lookWidth, top);
                break;
            case RIGHT:
                pointer.moveTo(right, lookPosition);
                pointer.lineTo(getWidth(), lookPosition + lookWidth / 2f);
                pointer.lineTo(right, lookPosition + lookWidth);
                break;
            default:
                pointer.moveTo(lookPosition, bottom);
                pointer.lineTo(lookPosition + lookWidth / 2f, getHeight());
                pointer.lineTo(lookPosition + lookWidth, bottom);
                break;
        }
        pointer.close();
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        canvas.drawPath(pointer, paint);
    }
}
