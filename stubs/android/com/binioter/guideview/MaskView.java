/*
 * Stand-in for the guideview library (com.binioter:guideview, not served on Maven Central): the overlay
 * view a Guide shows.
 */
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a black mask of the builder's alpha over its whole area except a rounded hole over the target,
 * takes every touch, and lays each component view beside the target as its anchor, fit position and
 * offsets say.
 */
class MaskView extends ViewGroup {
    private final GuideBuilder builder;
    private final List<Component> components = new ArrayList<>();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final Rect target = new Rect();

    MaskView(Context context, GuideBuilder builder) {
        super(context);
        this.builder = builder;
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    void addComponent(View view, Component component) {
        components.add(component);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    /** The target's bounds in this view's coordinates (empty without a target). */
    private void updateTarget() {
        target.setEmpty();
        View view = builder.targetView;
        if (view == null) {
            return;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        view.getLocationInWindow(other);
        int left = other[0] - own[0];
        int top = other[1] - own[1];
        target.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateTarget();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Component component = components.get(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    left = target.left - w;
                    top = fit(component.getFitPosition(), target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    left = target.right;
                    top = fit(component.getFitPosition(), target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    left = fit(component.getFitPosition(), target.left, target.right, w);
                    top = target.top - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    left = fit(component.getFitPosition(), target.left, target.right, w);
                    top = target.bottom;
                    break;
                default:
                    left = fit(Component.FIT_CENTER, target.left, target.right, w);
                    top = fit(Component.FIT_CENTER, target.top, target.bottom, h);
                    break;
            }
            left += Math.round(component.getXOffset() * density);
            top += Math.round(component.getYOffset() * density);
            child.layout(left, top, left + w, top + h);
        }
    }

    private static int fit(int fitPosition, int start, int end, int size) {
        switch (fitPosition) {
            case Component.FIT_END:
                return end - size;
            case Component.FIT_CENTER:
                return (start + end - size) / 2;
            default:
                return start;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateTarget();
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!target.isEmpty()) {
            float corner = builder.highTargetCorner;
            maskPath.addRoundRect(new RectF(target), corner, corner, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }
}
